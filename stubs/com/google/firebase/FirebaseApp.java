// Stand-in for Firebase's FirebaseApp (firebase-common, not served by the registries here): the
// default app, made by FirebaseInitProvider when the process starts, with the options read from
// the app's resources.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null)
            defaultApp = new FirebaseApp(FirebaseOptions.fromResource(context));
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null)
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        return defaultApp;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
