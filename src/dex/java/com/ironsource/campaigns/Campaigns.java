// Stand-in for the support SDK's Campaigns singleton, built only into the asset dex that
// IronsourceDexLoader installs and reaches by reflection.
package com.ironsource.campaigns;

public class Campaigns {
    private static final Campaigns INSTANCE = new Campaigns();

    public static Campaigns getInstance() {
        return INSTANCE;
    }
}
