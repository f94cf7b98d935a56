// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: takes the intents that FCM
// delivers to the app's messaging service (a message, deleted messages, a new token) and hands
// them to the callbacks, on the thread that starts the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    private static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
                String messageType = extras.getString("message_type", "gcm");
                if ("deleted_messages".equals(messageType))
                    onDeletedMessages();
                else if ("gcm".equals(messageType))
                    onMessageReceived(new RemoteMessage(extras));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onNewToken(String token) {
    }
}
