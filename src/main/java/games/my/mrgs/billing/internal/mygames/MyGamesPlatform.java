/*
 * Maps the started SDK's platform onto these constants by name, and falls back to ANDROID while
 * there are no params yet.
 */
package games.my.mrgs.billing.internal.mygames;

import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.internal.MRGServiceImpl;

/**
 * The store platform the SDK was started for.
 */
public enum MyGamesPlatform {
    ANDROID,
    HUAWEI,
    AMAZON,
    SAMSUNG;

    public static MyGamesPlatform current() {
        MRGServiceParams params = MRGServiceImpl.getInstance().getParams();
        // valueOf throws IllegalArgumentException when the params' platform has a name other than
        // these four.
        return params != null ? valueOf(params.getPlatform().name()) : ANDROID;
    }
}
