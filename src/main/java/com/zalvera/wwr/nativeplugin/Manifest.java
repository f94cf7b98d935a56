/*
 * Exposes the app's C2D_MESSAGE permission name as a constant for Java code.
 */
package com.zalvera.wwr.nativeplugin;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zalvera.wwr.permission.C2D_MESSAGE";
    }
}
