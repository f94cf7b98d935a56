/*
 * Runs a Google sign-in or permission request with no visible UI and hands the outcome to a
 * callback. A caller stores an ActivityResultHandler through the static setter and then launches
 * the activity. onCreate moves that handler into the instance, and performAction picks the flow
 * from the intent action. onActivityResult retries failed statuses that carry a resolution and
 * re-runs performAction after a successful resolution; otherwise it passes the result to the
 * handler and finishes. A handler still held at destruction receives RESULT_CANCELED, so each
 * handler is called once and then dropped.
 */
package com.zalvera.auth.gpgs;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import obfuse.NPStringFog;

public class AuthActivity extends Activity {
    public static final String ACTION_GPGS_SIGN_IN
            = "com.zalvera.auth.ACTION_GPGS_SIGN_IN";
    public static final String ACTION_GPGS_REQUEST_PERMISSIONS
            = "com.zalvera.auth.ACTION_GPGS_REQUEST_PERMISSIONS";
    public static final String EXTRA_AUTH_SCOPES
            = "scopes";
    private static final String EXTRA_GPGS_STATUS
            = "googleSignInStatus";

    private static final String TAG
            = AuthActivity.class.getSimpleName();

    private static final int OPEN_REQUEST_GPGS_SIGNIN
            = 0x01;
    private static final int REQUEST_GPGS_RESOLUTION
            = 0x02;
    private static final int MAX_RESOLUTION_ATTEMPTS
            = 0x03;

    /**
     * Hand-off slot between the static setter and the next onCreate; a launch with no prior setter
     * call finds it null and finishes at once.
     */
    private static ActivityResultHandler activityResultHandler;

    /**
     * Handler owned by this instance; it is nulled after each callback so onDestroy doesn't report
     * a second, cancelled result.
     */
    private ActivityResultHandler mResultHandler;

    /**
     * Counts resolutions launched by this instance; with MAX_RESOLUTION_ATTEMPTS at 3, attempts 0,
     * 1 and 2 launch a resolution, and a fourth failed status goes to the handler instead.
     */
    private int mAttempts
            = 0x00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // To avoid black screen, make transparent background. Replace with empty view that no
        // one will see.
        final View view = new View(this);
        {
            // Android colour ints are ARGB, so alpha 0x40 (64 of 255, about 25%) over white gives
            // a faint veil rather than an opaque screen.
            final int background = 0x40FFFFFF;
            view.setBackgroundColor(background);
        }

        setContentView(view);

        // If no result handler is set on static field, nothing to do
        mResultHandler = activityResultHandler;
        // Cleared right after reading, so a later launch without a fresh setter call doesn't reuse
        // this handler.
        activityResultHandler = null;
        if (mResultHandler == null) {
            finish();
            return;
        }

        performAction();
    }

    @Override
    protected void onDestroy() {
        if (mResultHandler != null) {
            // Covers exits that skipped a callback, such as a back press or an unknown action in
            // performAction, by reporting a cancellation with no data.
            mResultHandler.onActivityResult(RESULT_CANCELED, null);
            mResultHandler = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case OPEN_REQUEST_GPGS_SIGNIN: {
                // A failed status with a resolution is retried a limited number of times
                if (data != null && data.hasExtra(NPStringFog.decode(""))) {
                    final Status status = data.getParcelableExtra(NPStringFog.decode(""));
                    if (status != null
                            && !status.isSuccess()
                            && status.hasResolution()
                            && mAttempts < MAX_RESOLUTION_ATTEMPTS) {
                        // Incremented before launching, so a resolution that keeps failing stops
                        // after three rounds.
                        mAttempts++;
                        try {
                            status.startResolutionForResult(this,
                                    REQUEST_GPGS_RESOLUTION);
                            // Returns without finishing; the outcome arrives later under
                            // REQUEST_GPGS_RESOLUTION.
                            return;
                        } catch (IntentSender.SendIntentException e) {
                            // A resolution that can't be launched falls through, and the original
                            // failed result goes to the handler.
                            Log.w(TAG, NPStringFog.decode(""), e);
                        }
                    }
                }

                if (mResultHandler != null) {
                    mResultHandler.onActivityResult(resultCode, data);
                    mResultHandler = null;
                }
                finish();
                break;
            }

            case REQUEST_GPGS_RESOLUTION: {
                if (resultCode == RESULT_OK) {
                    // A resolved problem restarts the same flow from the intent action, which
                    // again reports under OPEN_REQUEST_GPGS_SIGNIN and may retry while attempts
                    // remain.
                    performAction();
                } else {
                    if (mResultHandler != null) {
                        mResultHandler.onActivityResult(resultCode, data);
                        mResultHandler = null;
                    }
                    finish();
                }
                break;
            }

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Prepares required token depending on our {@link #getIntent()}
     */
    private void performAction() {
        // A missing action falls back to a fixed string, so the equals calls below never run on
        // null.
        final String action
                = getIntent().getAction() != null ? getIntent().getAction()
                                                  : NPStringFog.decode("");
        final String scopesKey = NPStringFog.decode("");
        // One action asks for the intent's scopes as extra permissions on the last signed-in
        // account; the other starts the full sign-in intent built for those scopes. Both report
        // under OPEN_REQUEST_GPGS_SIGNIN.
        if (action.equals(NPStringFog.decode(""))) {
            final String[] scopes = getIntent().getStringArrayExtra(scopesKey);
            final GoogleSignInAccount account
                    = GoogleSignIn.getLastSignedInAccount(this);
            GoogleSignIn.requestPermissions(
                    this,
                    OPEN_REQUEST_GPGS_SIGNIN,
                    account,
                    ScopeUtils.parseScopes(scopes));
        } else if (action.equals(NPStringFog.decode(""))) {
            startActivityForResult(GoogleServicesUtils.getGoogleClient(
                    this,
                    getIntent().getStringArrayExtra(scopesKey)).getSignInIntent(),
                    OPEN_REQUEST_GPGS_SIGNIN);
        } else {
            // Finishing without a callback lets onDestroy report RESULT_CANCELED to the handler.
            finish();
        }
    }

    /**
     * Sets result handler. The Activity must be launched right after.
     * @param handler result handler
     */
    public static void setActivityResultHandler(final ActivityResultHandler handler) {
        activityResultHandler = handler;
    }

    /**
     * Single callback that receives the result code and the returned intent; data is null when
     * onDestroy reports a cancellation.
     */
    public interface ActivityResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }
}
