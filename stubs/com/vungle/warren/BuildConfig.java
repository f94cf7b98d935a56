// Stand-in for the Vungle SDK's older build constants: its version name.
package com.vungle.warren;

public class BuildConfig {
    public static final String VERSION_NAME = "6.12.1";
}
