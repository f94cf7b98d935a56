// Stand-in for Firebase Analytics (no analytics backend here): keeps the events, the user id and
// the user properties it is given, and prints each one as it comes.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        String event = name + " " + (params == null ? "{}" : params.toString());
        events.add(event);
        System.out.println("FirebaseAnalytics event " + event);
    }

    public synchronized void setUserId(String id) {
        userId = id;
        System.out.println("FirebaseAnalytics user id " + id);
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        System.out.println("FirebaseAnalytics user property " + name + " = " + value);
    }
}
