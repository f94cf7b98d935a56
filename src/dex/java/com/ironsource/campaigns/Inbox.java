// Stand-in for the support SDK's Inbox singleton, built only into the asset dex that
// IronsourceDexLoader installs and reaches by reflection.
package com.ironsource.campaigns;

public class Inbox {
    private static final Inbox INSTANCE = new Inbox();

    public static Inbox getInstance() {
        return INSTANCE;
    }
}
