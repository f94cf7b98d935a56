// Stand-in for the AppLovin SDK's entry class: its version constant.
package com.applovin.sdk;

public class AppLovinSdk {
    public static final String VERSION = "13.0.0";
}
