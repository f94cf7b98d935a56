// Stand-in for Firebase Cloud Messaging's RemoteMessage: reads the message fields from the
// extras of the delivered intent as FCM lays them out ("from", "message_type", "collapse_key",
// "gcm.n.*" / "gcm.notification.*" for the notification part, the rest is the data).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        // Firebase builds this map once and keeps it; here each call builds a new one.
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key"))
                data.put(key, (String) value);
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    public String getCollapseKey() {
        return bundle.getString("collapse_key");
    }

    public Notification getNotification() {
        // Firebase needs gcm.n.e (or gcm.notification.e) set to "1"; here any key with either
        // prefix makes a notification.
        for (String key : bundle.keySet())
            if (key.startsWith("gcm.n.") || key.startsWith("gcm.notification."))
                return new Notification(bundle);
        return null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getSound() {
            for (String key : new String[]{"sound2", "sound"}) {
                String value = bundle.getString("gcm.n." + key, bundle.getString("gcm.notification." + key));
                if (value != null)
                    return value;
            }
            return null;
        }
    }
}
