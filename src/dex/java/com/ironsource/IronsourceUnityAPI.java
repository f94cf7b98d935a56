// Stand-in for the support SDK's Unity API class, built only into the asset dex
// (assets/ironsource/ironsource_classes.dex) that IronsourceDexLoader installs and reaches by reflection.
package com.ironsource;

public class IronsourceUnityAPI {
    public IronsourceUnityAPI() {
    }
}
