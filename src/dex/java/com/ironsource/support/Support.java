// Stand-in for the support SDK's Support singleton, built only into the asset dex that
// IronsourceDexLoader installs and reaches by reflection.
package com.ironsource.support;

public class Support {
    private static final Support INSTANCE = new Support();

    public static Support getInstance() {
        return INSTANCE;
    }
}
