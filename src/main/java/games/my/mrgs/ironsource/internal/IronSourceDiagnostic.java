/*
 * Holds three flags about the IronSource integration (an impression seen, a loaded ad tracked,
 * segment reporting enabled) that IronSourceImpl sets, and getIntegrationResult joins their values
 * into one line of text.
 */
package games.my.mrgs.ironsource.internal;

import games.my.mrgs.internal.integration.DiagnosticInfo;

import obfuse.NPStringFog;

final class IronSourceDiagnostic extends DiagnosticInfo {
    private static final String TAG = "";

    private boolean isImpressionReceived = false;
    private boolean isLoadedAdReceived = false;
    private boolean isSegmentsReportingEnabled = false;

    private IronSourceDiagnostic() {}

    /**
     * Flags only ever turn true; nothing here resets them.
     */
    public void impressionReceived() {
        isImpressionReceived = true;
    }

    public void loadedAdReceived() {
        isLoadedAdReceived = true;
    }

    public void segmentsReportingEnabled() {
        isSegmentsReportingEnabled = true;
    }

    @Override
    public String getIntegrationResult() {
        return NPStringFog.decode("")
                + isImpressionReceived + NPStringFog.decode("")
                + isLoadedAdReceived + NPStringFog.decode("")
                + isSegmentsReportingEnabled + NPStringFog.decode("");
    }
}
