// Stand-in for the support SDK's Log API, built only into the asset dex that IronsourceDexLoader
// installs and reaches by reflection.
package com.ironsource.support;

public class Log {
    public Log() {
    }
}
