// Stand-in for the Helpshift support SDK's entry class (the vendor SDK is not rebuilt): its
// presence is how the game's code sees that the SDK is loaded.
package com.helpshift;

public final class Helpshift {
    private Helpshift() {
    }
}
