/*
 * Checks the CCPA flow against a local server. The compliance answer puts the user under CCPA.
 * Building a new MRGSCCPAImpl turns the stored user preference into a US privacy string in the
 * default shared preferences, so a changed preference shows up after the next build.
 */
package games.my.mrgs.ccpa.internal;

import android.content.Context;
import android.preference.PreferenceManager;

import games.my.mrgs.MRGSPlatform;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.ccpa.MRGSCCPA;
import games.my.mrgs.ccpa.internal.privacy.PrivacyMediator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import start.Await;
import start.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MRGSCCPAImplTest {

    @Test
    public void serverDecidesCcpaAndTheUsersChoiceReachesOtherSdksOnNextStart() throws Exception {
        // The compliance route answers with ccpa true, and the first assertion below waits for
        // that.
        try (LocalServer server = new LocalServer("{\"/sdk/compliance/app1\": {\"response\": {\"ccpa\": true}}}")) {
            MRGServiceParams params = MRGServiceParams.init("app1", "secret", MRGSPlatform.ANDROID);
            params.setHost(server.url());
            MRGService.service(AppStart.launch(), params);
            assertTrue(Await.until(() -> MRGSCCPA.getInstance().isUnderCCPA()));
            // The compliance request must carry a country field in its body.
            assertTrue(server.awaitRequest("/sdk/compliance/app1", 0).contains("\"country\""));

            Context context = MRGService.getAppContext();
            MRGSCCPA.getInstance().setCCPAUserPreference(1);
            assertEquals(1, MRGSCCPA.getInstance().getCCPAUserPreference());
            // Building a new MRGSCCPAImpl plays the next start. Preference 1 yields 1YYN and,
            // further down, preference 0 yields 1YNN; the two differ only in the third character.
            new MRGSCCPAImpl(context);
            assertEquals("1YYN", usPrivacy(context));

            MRGSCCPA.getInstance().setCCPAUserPreference(0);
            new MRGSCCPAImpl(context);
            assertEquals("1YNN", usPrivacy(context));
        }
    }

    /**
     * Reads the stored US privacy string from the default shared preferences, or null when none
     * was written.
     */
    private static String usPrivacy(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PrivacyMediator.KEY_US_PRIVACY, null);
    }
}
