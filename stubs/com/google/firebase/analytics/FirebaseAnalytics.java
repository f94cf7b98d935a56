// Stand-in for Firebase Analytics (no analytics backend here): prints each event, user id and user
// property as it comes.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        System.out.println("FirebaseAnalytics event " + name + " " + (params == null ? "{}" : params.toString()));
    }

    public void setUserId(String id) {
        System.out.println("FirebaseAnalytics user id " + id);
    }

    public void setUserProperty(String name, String value) {
        System.out.println("FirebaseAnalytics user property " + name + " = " + value);
    }
}
