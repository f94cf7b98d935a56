/*
 * Turns incoming Firebase Cloud Messaging pushes into JSON for Unity and, when an alert is
 * present, into a local notification, and caches the registration token. onMessageReceived copies
 * message metadata and data entries into a JSONObject, parsing values wrapped in braces or
 * brackets as nested JSON. Messages whose ref is a minus sign followed by digits are first offered
 * to another messaging service loaded by name, with its base context injected by reflection.
 * Otherwise the JSON goes to Unity as OnMessage, any aps object is flattened to the top level, and
 * a plain or localised alert is shown through NotificationManager on the main thread. Tokens are
 * kept in default shared preferences and sent to Unity as OnRegistered only when they change.
 */
package com.zalvera.nativeservices;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalvera.nativeservices.core.CoreUtils;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessagingService extends FirebaseMessagingService {
    private static final String TAG = "InternMessagingService";
    private static final String PREFERENCES_FCM_SHARED_KEY = "com.zalvera.nativeservices.messaging.token";

    @Override
    public void onMessageReceived(RemoteMessage msg) {
        Map<String, String> data = msg.getData();
        final JSONObject message = new JSONObject();
        try {
            if (!TextUtils.isEmpty(msg.getFrom())) {
                message.put("from", msg.getFrom());
            }

            if (!TextUtils.isEmpty(msg.getMessageType())) {
                message.put("message_type", msg.getMessageType());
            }

            if (!TextUtils.isEmpty(msg.getCollapseKey())) {
                message.put("collapse_key", msg.getCollapseKey());
            }

            RemoteMessage.Notification notification = msg.getNotification();
            if (notification != null && !TextUtils.isEmpty(notification.getSound())) {
                message.put("sound", msg.getNotification().getSound());
            }

            // Values wrapped in braces or brackets are parsed so Unity receives them nested. A
            // value such as {"a":1} becomes an object, while one that is wrapped but fails to
            // parse falls back to the raw string.
            for (String key : data.keySet()) {
                String dataValue = data.get(key);
                if (dataValue == null) {
                    continue;
                }

                try {
                    if (!dataValue.isEmpty() && dataValue.charAt(0) == '{' && dataValue.charAt(dataValue.length() - 1) == '}') {
                        message.put(key, new JSONObject(dataValue));
                    } else if (!dataValue.isEmpty() && dataValue.charAt(0) == '[' && dataValue.charAt(dataValue.length() - 1) == ']') {
                        message.put(key, new JSONArray(dataValue));
                    } else {
                        message.put(key, dataValue);
                    }
                } catch (JSONException ex) {
                    message.put(key, data.get(key));
                }
            }
        } catch (JSONException ex) {
            // A failure in the outer puts drops the whole message without notifying Unity.
            return;
        }

        // When the other service handles the message, Unity is not notified and no notification is
        // shown here.
        if (prepareAlienMessage(message, msg)) {
            return;
        }

        // Unity receives the message before aps is flattened, so it still sees the nested aps
        // object.
        CoreUtils.sendUnityMessage("OnMessage", message.toString());

        // Lifts aps keys such as alert to the top level, overwriting same-named data keys, so the
        // alert lookup below can find them.
        if (message.has("aps")) {
            JSONObject aps = message.optJSONObject("aps");
            if (aps != null) {
                message.remove("aps");
                Iterator<String> it = aps.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    try {
                        message.put(key, aps.opt(key));
                    } catch (JSONException e) {
                        // ignore
                    }
                }
            }
        }

        Object alertObject = message.opt("alert");
        if (alertObject == null) {
            return;
        }

        // An alert object is localised through its loc-key; a null or empty result shows no
        // notification.
        if (alertObject instanceof JSONObject) {
            alertObject = translateAlert((JSONObject)alertObject, this);
        }

        if (alertObject instanceof String && !TextUtils.isEmpty((String)alertObject)) {
            final Object finalAlert = alertObject;
            // Showing is posted to the main looper rather than run on the calling thread.
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            NotificationManager.showNotification(MessagingService.this, (String)finalAlert, message, false);
                        }
                    });
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        // Unity is told that pending messages were deleted, with no payload.
        CoreUtils.sendUnityMessage("OnDeleteMessages", null);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        prepareNewToken(this.getBaseContext(), token);
    }

    /**
     * Returns the cached token, or null when none is cached or no Unity activity exists. On a
     * cache miss it also requests the token from Firebase asynchronously, and the result reaches
     * Unity later through prepareNewToken as OnRegistered.
     */
    public static String getToken() {
        Context context = UnityPlayer.currentActivity;
        if (context == null) {
            return null;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String token = prefs.getString(PREFERENCES_FCM_SHARED_KEY, null);
        if (token == null) {
            FirebaseMessaging.getInstance()
                             .getToken()
                             .addOnSuccessListener(new OnSuccessListener<String>() {
                                 @Override
                                 public void onSuccess(String token) {
                                     prepareNewToken(UnityPlayer.currentActivity, token);
                                 }
                             })
                             .addOnFailureListener(new OnFailureListener() {
                                 @Override
                                 public void onFailure(Exception e) {
                                     Log.e(TAG, "Failed to request token", e);
                                 }
                             });
        }

        return token;
    }

    public static String getSenderId() {
        return FirebaseApp.getInstance().getOptions().getGcmSenderId();
    }

    /**
     * Resolves loc-key as a string resource name in this package. With loc-args the values are
     * formatted into the resource, or into loc-key itself used as a format pattern when no
     * resource matches. A formatting error returns the raw key. For example, loc-key "greet" with
     * loc-args ["7"] returns getString(id, "7") when a string named greet exists.
     */
    private String translateAlert(JSONObject aps, Context context) {
        if (aps.isNull("loc-key")) {
            return null;
        }

        String locKey = aps.optString("loc-key");
        if (TextUtils.isEmpty(locKey)) {
            return locKey;
        }

        // Keys not starting with a letter are returned as they are, without a resource lookup.
        if (!Character.isLetter(locKey.charAt(0))) {
            return locKey;
        }

        // getIdentifier yields 0 when no string resource has that name, which selects the
        // fallbacks below.
        int id = context.getResources().getIdentifier(locKey, "string", context.getPackageName());
        if (aps.has("loc-args")) {
            JSONArray locArgs = aps.optJSONArray("loc-args");
            if (locArgs != null && locArgs.length() > 0) {
                int count = locArgs.length();
                Object[] args = new Object[count];
                for (int i = 0; i < count; i++) {
                    args[i] = locArgs.opt(i);
                }

                try {
                    if (id != 0) {
                        return context.getString(id, args);
                    }

                    return String.format(locKey, args);
                } catch (Exception ex) {
                    Log.e(TAG, "Failed to format string " + locKey, ex);
                    return locKey;
                }
            }
        }

        if (id != 0) {
            return context.getString(id);
        }

        return locKey;
    }

    /**
     * The other service is created directly rather than by the system, so it has no context until
     * injectContext sets one. Any failure returns false, and this service then processes the
     * message itself.
     */
    private boolean prepareAlienMessage(final JSONObject message, final RemoteMessage msg) {
        // Only refs like -12 qualify; a ref such as 12 or -1a leaves the message to this service.
        if (!message.has("ref") || !message.optString("ref").matches("\\-\\d+")) {
            return false;
        }

        try {
            Class messagingServiceClass = Class.forName("games.my.mrgs.notifications.internal.MRGSFCMIntentService");
            FirebaseMessagingService messagingService = (FirebaseMessagingService)messagingServiceClass.newInstance();
            if (!injectContext(messagingService)) {
                Log.w(TAG, "Failed to inject context to class " + messagingServiceClass.getName() + ". Push message will be prepared by NativeServices");
                return false;
            }

            messagingService.onMessageReceived(msg);
            Log.d(TAG, "Push message was processed by " + messagingServiceClass.getName() + " service");

            return true;
        } catch (Exception ex) {
            Log.w(TAG, "Failed to instantiate games.my.mrgs.notifications.internal.MRGSFCMIntentService due to " + ex.getClass().getSimpleName() + ". Push message will be prepared by NativeServices", ex);
        }

        return false;
    }

    /**
     * Writes this service's base context into the mBase field, found on the instance's class or a
     * superclass.
     */
    private boolean injectContext(FirebaseMessagingService messagingService) {
        return setObjectField(messagingService, "mBase", getBaseContext());
    }

    /**
     * Ignores a null context or empty token and skips a token equal to the cached one, so repeated
     * deliveries of the same token produce a single OnRegistered.
     */
    private static void prepareNewToken(final Context context, final String token) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (token.equals(prefs.getString(PREFERENCES_FCM_SHARED_KEY, null))) {
            return;
        }

        prefs.edit().putString(PREFERENCES_FCM_SHARED_KEY, token).apply();

        CoreUtils.sendUnityMessage("OnRegistered", token);
    }

    /**
     * getDeclaredField does not see inherited fields, so each superclass is searched in turn.
     * Returns false when no class declares the name or the write is refused.
     */
    private static boolean setObjectField(Object object, String fieldName, Object toSet) {
        Field field = null;

        try {
            field = object.getClass().getDeclaredField(fieldName);
        } catch (NoSuchFieldException ex) {
        }

        Class<?> sprCls = object.getClass().getSuperclass();
        while (field == null && sprCls != null) {
            try {
                field = sprCls.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ex) {
                sprCls = sprCls.getSuperclass();
            }
        }

        if (field == null) {
            return false;
        }

        field.setAccessible(true);
        try {
            field.set(object, toSet);
            return true;
        } catch (IllegalAccessException ex) {
            return false;
        }
    }
}
