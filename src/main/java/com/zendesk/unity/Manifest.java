/*
 * Gives this package the same C2D_MESSAGE permission name as a constant.
 */
package com.zendesk.unity;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zalvera.wwr.permission.C2D_MESSAGE";
    }
}
