package games.my.mrgs.internal.integration;

/**
 * What a module found while running, for the integration check.
 */
public abstract class DiagnosticInfo {
    public abstract String getIntegrationResult();
}
