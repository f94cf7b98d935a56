/*
 * Keeps the user's CCPA state and applies it to third-party data sharing. Stored values live in
 * MRGSCCPAState. updateMediator turns the stored preference into PrivacyMediator calls at
 * construction and after reset. Whether the user falls under CCPA comes from the GDPR module's
 * compliance check, whose callback writes the answer back into the state.
 */
package games.my.mrgs.ccpa.internal;

import android.content.Context;
import android.util.Log;

import games.my.mrgs.ccpa.MRGSCCPA;
import games.my.mrgs.ccpa.internal.privacy.PrivacyMediator;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.gdpr.internal.ComplianceInfo;
import games.my.mrgs.gdpr.internal.GDPR;

import obfuse.NPStringFog;

public class MRGSCCPAImpl extends MRGSCCPA {
    private final MRGSCCPAState state;
    private final PrivacyMediator mediator;

    /**
     * Set only when the callback gets non-null info, so a check that returns nothing lets a later
     * call try again.
     */
    private volatile boolean isComplianceChecked = false;

    public MRGSCCPAImpl(Context context) {
        // Uses the application context when there is one, so the state and mediator keep an
        // app-wide context rather than the caller's.
        if(context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }

        this.state = new MRGSCCPAState(context);
        this.mediator = new PrivacyMediator(context);
        updateMediator(context);
    }

    private void updateMediator(Context context) {
        // Preference 1 blocks sharing. Any other value lifts a block only if one was recorded
        // earlier, so a user who never opted out triggers no mediator call.
        final int ccpaPrefs = getCCPAUserPreference();
        final String tag = NPStringFog.decode("");
        if (ccpaPrefs == 1) {
            Log.d(tag, NPStringFog.decode(""));
            state.setDisabledExternalSDKs(true);
            mediator.preventShareData(context);
        } else if (state.hasDisabledExternalSDKs()) {
            Log.d(tag, NPStringFog.decode(""));
            state.setDisabledExternalSDKs(false);
            mediator.allowShareData(context);
        }
    }

    @Override
    public boolean isUnderCCPA() {
        return state.isUnderCCPA();
    }

    @Override
    public int getCCPAUserPreference() {
        return state.getCCPAPreference();
    }

    @Override
    public void setCCPAUserPreference(int preference) {
        state.setCCPAPreference(preference);
    }

    public void fetchCountyIfNeeded(Context context, String userCountry) {
        if (!isComplianceChecked) {
            GDPR gdpr = (GDPR) MRGSGDPR.getInstance();
            gdpr.checkCompliance(context, userCountry, this::onComplianceChanged);
        } else {
            Log.d(NPStringFog.decode(""), "");
        }
    }

    private void onComplianceChanged(ComplianceInfo info) {
        if(info != null) {
            isComplianceChecked = true;
            final String message = NPStringFog.decode("") + info.isUnderCCPA();
            Log.d(NPStringFog.decode(""), message);
            state.setUnderCCPA(info.isUnderCCPA());
        }
    }

    public void reset(Context context) {
        state.clear();
        // Re-evaluated after clearing, so the mediator follows whatever preference the cleared
        // state now reports.
        updateMediator(context);
    }
}
