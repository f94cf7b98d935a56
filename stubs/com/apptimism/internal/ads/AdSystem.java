// Stand-in for the Apptimism ad SDK: the mediation network that requests an ad.
package com.apptimism.internal.ads;

public enum AdSystem {
    IRON_SOURCE
}
