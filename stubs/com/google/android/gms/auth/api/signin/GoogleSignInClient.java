// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in screen's intent, which carries
// the scopes asked for.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

/**
 * Unlike Google Sign-In's client, this stub lacks silentSignIn, signOut and revokeAccess.
 */
public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        String[] scopes = new String[options.scopes.size()];
        for (int i = 0; i < scopes.length; i++)
            scopes[i] = options.scopes.get(i).getScopeUri();
        return new Intent(activity, SignInHubActivity.class)
                .setAction(SignInHubActivity.ACTION_SIGN_IN)
                .putExtra(SignInHubActivity.EXTRA_SCOPES, scopes);
    }
}
