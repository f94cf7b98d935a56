/*
 * Reports purchase steps as SDK metrics. Every step sends the same metric id with value 1 and
 * level 1; the step goes in the object id, from 1 for purchasing to 4 for failed.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSMetrics;

/**
 * Purchase steps as SDK metrics: one metric, the step as its object id.
 */
final class BillingMetrics {
    private static final int METRIC_ID = -30;
    private static final int PURCHASING = 1;
    private static final int PURCHASED = 2;
    private static final int CANCELED = 3;
    private static final int FAILED = 4;

    private BillingMetrics() {
    }

    static void logPurchasingEvent() {
        MRGSMetrics.addMetric(METRIC_ID, 1, 1, PURCHASING);
    }

    static void logPurchasedEvent() {
        MRGSMetrics.addMetric(METRIC_ID, 1, 1, PURCHASED);
    }

    static void logCanceledEvent() {
        // E.g. a cancel sends addMetric(-30, 1, 1, 3).
        MRGSMetrics.addMetric(METRIC_ID, 1, 1, CANCELED);
    }

    static void logFailedEvent() {
        MRGSMetrics.addMetric(METRIC_ID, 1, 1, FAILED);
    }
}
