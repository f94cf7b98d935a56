// Stand-in for the support SDK's logger, built only into the asset dex that IronsourceDexLoader
// installs and reaches by reflection.
package com.ironsource.util;

public class HSLogger {
    public HSLogger() {
    }
}
