// Stand-in for the Moloco SDK's build constants: its version name.
package com.moloco.sdk;

public class BuildConfig {
    public static final String VERSION_NAME = "3.5.0";
}
