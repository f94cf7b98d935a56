/*
 * Drives MRGSUmpImpl.setup through its outcomes: ready, skipped for a non-TCF country, skipped on
 * timeout, and an error from the consent update. Each test sets the billing country and the
 * consent platform's delay or error, then starts the service. Listener callbacks are recorded as
 * strings in one list so that their order and count can be asserted. The after-step resets both
 * settings so they do not leak into the next test.
 */
package games.my.mrgs.ump.internal;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.google.android.ump.UserMessagingPlatform;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.ump.MRGSUmp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import start.AppStart;
import start.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MRGSUmpImplTest {
    /**
     * Copy-on-write because listener callbacks may arrive off the test thread; entries read as
     * ready, skipped with a reason, or error with domain, code and text.
     */
    private final List<String> outcomes = new CopyOnWriteArrayList<>();

    @After
    public void clearStandIns() {
        BillingClient.reset();
        UserMessagingPlatform.reset();
    }

    @Test
    public void userInConsentCountryGetsConsentInfoUpdated() throws Exception {
        BillingClient.setCountryCode("DE");
        setup(start(), 5, true);
        assertEquals("[ready]", outcome());
    }

    @Test
    public void userOutsideConsentCountriesIsSkipped() throws Exception {
        BillingClient.setCountryCode("US");
        UserMessagingPlatform.setUpdateDelayMillis(2000);
        MRGSUmp ump = start();
        setup(ump, 5, true);
        assertEquals("[skipped NOT_TCF_COUNTRY]", outcome());
        UserMessagingPlatform.reset();
        // The same instance, set up again with no delay, must still skip for the US country.
        setup(ump, 5, true);
        assertTrue(Await.until(() -> outcomes.size() == 2));
        assertEquals("skipped NOT_TCF_COUNTRY", outcomes.get(1));
    }

    @Test
    public void noAnswerInTimeSkipsAndTheNextSetupTriesAgain() throws Exception {
        UserMessagingPlatform.setUpdateDelayMillis(3000);
        MRGSUmp ump = start();
        // The update is delayed 3000 ms against a 1 s timeout, so TIMEOUT is expected.
        setup(ump, 1, false);
        assertEquals("[skipped TIMEOUT]", outcome());
        UserMessagingPlatform.reset();
        // After the reset the update answers without delay, and the same instance must now report
        // ready, so a timeout does not block a later setup.
        setup(ump, 1, false);
        assertTrue(Await.until(() -> outcomes.size() == 2));
        assertEquals("ready", outcomes.get(1));
    }

    @Test
    public void failedUpdateIsReportedAsGoogleError() throws Exception {
        // The update fails with code 2, which must come back under the com.google domain with the
        // same text.
        UserMessagingPlatform.setUpdateError(2, "no network");
        setup(start(), 5, false);
        assertEquals("[error com.google 2 no network]", outcome());
    }

    private MRGSUmp start() throws Exception {
        Activity activity = AppStart.launch();
        MRGService.service(activity, MRGServiceParams.init("app1", "secret", MRGSPlatform.ANDROID));
        // Each call builds a fresh MRGSUmpImpl, so state from one test's setups does not carry
        // into another through the instance.
        return new MRGSUmpImpl();
    }

    private void setup(MRGSUmp ump, long timeoutSeconds, boolean checkCountry) {
        ump.setup(MRGService.getInstance().getCurrentActivity(), timeoutSeconds, checkCountry, false, new MRGSUmp.SetupListener() {
            @Override
            public void onReady() {
                outcomes.add("ready");
            }

            @Override
            public void onError(MRGSError error) {
                outcomes.add("error " + error.getDomain() + " " + error.getErrorCode() + " " + error.getErrorText());
            }

            @Override
            public void onInitializationSkipped(MRGSUmp.InitializationSkipReason reason) {
                outcomes.add("skipped " + reason);
            }
        });
    }

    /** The outcomes once the first came, and a moment longer for any that should not follow. */
    private String outcome() throws Exception {
        assertTrue(Await.until(() -> !outcomes.isEmpty()));
        Thread.sleep(200);
        // List.toString gives the bracketed form, so a single outcome reads as [ready].
        return outcomes.toString();
    }
}
