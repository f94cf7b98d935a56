// Stand-in for the ironSource mediation SDK's custom-adapter API: whether a network's ad may load
// while another of its ads shows.
package com.ironsource.mediationsdk;

public enum LoadWhileShowSupportState {
    NONE,
    LOAD_WHILE_SHOW_BY_NETWORK
}
