/*
 * Runs resource delivery jobs inside an Android foreground service, so loading can go on while the
 * game is in the background. startJob writes a job's JSON content to a private file named by a
 * random guid. It records the content and the caller's callbacks in a static map under that guid,
 * then starts the service with only the guid. onStartCommand reads the file back and hands the
 * content to DeliverySystemManager, passing progress, success and failure on to each unresolved
 * callback of that guid. A request whose resource keys are all covered by a job already in the map
 * joins that job's callback list, and onDestroy fails any jobs still left in the map.
 */
package com.zalvera.delivery;

import android.app.Activity;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.RemoteViews;

import com.zalvera.nativeservices.core.CoreUtils;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliverySystemService extends Service {
    private static final String TAG = "DeliverySystemService";
    public static final String NOTIFICATION_CHANNEL_ID = "delivery-system-notification-channel";
    /**
     * Id of the ongoing progress notification, which is also the notification the service runs in
     * the foreground with.
     */
    private static final int NOTIFICATION_ID = 1010;
    /**
     * A separate id lets the done or failed notification stay visible after the progress
     * notification is cancelled and the foreground state is dropped.
     */
    private static final int NOTIFICATION_FINISH_ID = NOTIFICATION_ID + 1;
    private static final String EXTRA_PARAMS_RESOURCES = "resources";
    private static final String EXTRA_PARAMS_USE_EXTRACT = "useExtract";
    /**
     * Each job's content file is named with this prefix followed by its guid, and every read,
     * write and delete builds the name the same way.
     */
    private static final String DS_FILE_PREFIX = "ds_";

    /**
     * Static, so the static startJob and the running service instance see the same jobs. Maps a
     * guid to its JSON content and its callbacks. Entries are removed when a job succeeds or
     * fails, and the map is cleared in onDestroy, so an empty map means no job is pending.
     */
    private static final HashMap<String, Pair<String, ArrayList<DeliverySystemCallback>>> deliveryCallbacks = new HashMap<>();
    /**
     * Held around every notify and cancel call and around the foreground start, so posting and
     * cancelling notifications do not interleave between callback threads and the service's own
     * calls.
     */
    private static final Object notificationMutex = new Object();
    /**
     * Set by onTimeout. It makes stopWithError drop the foreground state even while jobs remain,
     * and it makes onDestroy report TIME_RESTRICTIONS.
     */
    private boolean isTimeRestrictions;
    /**
     * Once set, progress events that arrive late no longer post notifications.
     */
    private boolean isDestroyed;
    /**
     * Cached builder, so the title, tap intent and ongoing flag are set once and only the custom
     * view changes on each progress update.
     */
    private Notification.Builder notification;
    /**
     * Time of the last posted progress notification, used to throttle updates. It is reset to 0 on
     * each start so that the first progress event is shown at once.
     */
    private long lastNotificationTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Going foreground at creation keeps the promise made by startForegroundService before any
        // intent checks run.
        startForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Repeated for every start, because this also cancels the finish notification of an
        // earlier job and posts a fresh placeholder.
        startForeground();

        if (intent == null) {
            // Without an intent there is no guid to work with, so this start is stopped at once.
            return stopWithError(startId, "Failed to start service because intent is null");
        }

        Bundle intentExtras = intent.getExtras();
        // startJob always puts both extras, so an intent lacking either one did not come from it.
        if (!intentExtras.containsKey(EXTRA_PARAMS_RESOURCES) ||
                !intentExtras.containsKey(EXTRA_PARAMS_USE_EXTRACT)) {
            return stopWithError(startId, "Failed to start service because extras is wrong");
        }

        final String guid = intentExtras.getString(EXTRA_PARAMS_RESOURCES);
        if (TextUtils.isEmpty(guid)) {
            return stopWithError(startId, "Failed to start service because resources guid is empty");
        }

        String content;
        try {
            // The content is read back from the file, because the intent carries only the guid.
            content = readResources(guid);
        } catch (IOException e) {
            // A guid whose file cannot be read is useless, so its file is deleted before stopping.
            deleteFile(DS_FILE_PREFIX + guid);
            return stopWithError(startId, "Failed to read resources from file " + guid
                    + ": " + e.getMessage());
        }

        if (TextUtils.isEmpty(content)) {
            deleteFile(DS_FILE_PREFIX + guid);
            return stopWithError(startId, "Failed to start service because resources data is " +
                    "empty");
        }

        // useExtract travels as 1 or 0 because startJob encodes the boolean that way.
        final boolean useExtract = intentExtras.getInt(EXTRA_PARAMS_USE_EXTRACT) == 1;
        // The map has no entry for this guid when, for example, the system redelivers the intent
        // to a fresh process whose static map starts empty. An entry with a placeholder callback
        // is then rebuilt from the file, so the job counts as pending for stopWithError and
        // onDestroy.
        if (!deliveryCallbacks.containsKey(guid) || deliveryCallbacks.get(guid) == null) {
            ArrayList<DeliverySystemCallback> callbacks = new ArrayList<>();
            callbacks.add(new DeliverySystemEmptyCallback());
            deliveryCallbacks.put(guid, new Pair<>(content, callbacks));
        }

        lastNotificationTime = 0;

        // The manager sees only this listener. Each event looks up the guid's list again, so
        // callbacks that startJob appends while the job runs get the later events.
        DeliverySystemManager.sharedInstance(getApplication()).loadContentAsync(this, content, useExtract, new DeliverySystemCallback() {
            @Override
            public void onProgress(long loadedBytes, long totalBytes, int progressState, int currentResourceIndex, int totalResourcesCount) {
                // Callbacks get progress only while Unity is active. The notification below is
                // updated either way.
                if (isUnityActive()) {
                    for (DeliverySystemCallback callback : getCallbacksForGuid(guid)) {
                        if (!callback.isResolved()) {
                            callback.onProgress(loadedBytes, totalBytes, progressState, currentResourceIndex, totalResourcesCount);
                        }
                    }
                }

                long currentTime = System.currentTimeMillis();
                // Throttled by a settings delta. If the delta were 500 ms, an event 300 ms after
                // the last post is skipped and one 600 ms after is posted.
                if (!isDestroyed && (currentTime - lastNotificationTime)
                        > DeliverySystemSettings.getInstance(getApplicationContext())
                        .getProgressReportInBackgroundTimeDeltaMs()) {
                    String overallProgressStateText = progressStateToString(progressState);
                    // The resource index is shown 1-based: index 0 of 3 resources reads as 1 of 3.
                    String description = getString(R.string.delivery_system_notification_description,
                            overallProgressStateText, (currentResourceIndex + 1),
                            totalResourcesCount);

                    // Byte sizes are shown only while downloading
                    boolean sizes = progressState == DeliverySystemManager.DELIVERY_STATE_DOWNLOADING_CDN ||
                            progressState == DeliverySystemManager.DELIVERY_STATE_DOWNLOADING_STORE;

                    synchronized (notificationMutex) {
                        getNotificationManager().notify(NOTIFICATION_ID, makeNotification(loadedBytes, totalBytes, sizes, description));
                    }

                    lastNotificationTime = currentTime;
                }
            }

            @Override
            public void onSuccess() {
                // The final state is shown only when Unity is not active. It goes under the finish
                // id, so the cancel in stopWithError leaves it visible.
                if (!isUnityActive()) {
                    String notificationState = getString(R.string.delivery_system_notification_state_done);
                    synchronized (notificationMutex) {
                        getNotificationManager().notify(NOTIFICATION_FINISH_ID,
                                makeFinishNotification(notificationState));
                    }
                }

                for (DeliverySystemCallback callback : getCallbacksForGuid(guid)) {
                    if (!callback.isResolved()) {
                        callback.onSuccess();
                    }
                }

                // The entry must be removed before stopWithError runs. If this was the last job,
                // the empty map then lets the foreground state and the progress notification be
                // dropped.
                deliveryCallbacks.remove(guid);
                deleteFile(DS_FILE_PREFIX + guid);
                // A null message only stops. Passing this job's startId means stopSelf does
                // nothing if a later start arrived.
                stopWithError(startId, null);
            }

            @Override
            public void onFail(String errorDescription, int errorCode, String resourceKeys) {
                if (!isUnityActive()) {
                    String notificationState = getString(R.string.delivery_system_notification_state_failed);
                    synchronized (notificationMutex) {
                        getNotificationManager().notify(NOTIFICATION_FINISH_ID,
                                makeFinishNotification(notificationState));
                    }
                }

                for (DeliverySystemCallback callback : getCallbacksForGuid(guid)) {
                    if (!callback.isResolved()) {
                        callback.onFail(errorDescription, errorCode, resourceKeys);
                    }
                }

                deliveryCallbacks.remove(guid);
                deleteFile(DS_FILE_PREFIX + guid);
                stopWithError(startId, null);
            }

            @Override
            public boolean isResolved() {
                // True only when every listed callback is resolved. An empty or missing list
                // counts as resolved.
                boolean isResolved = true;
                for (DeliverySystemCallback callback : getCallbacksForGuid(guid)) {
                    if (!callback.isResolved()) {
                        isResolved = false;
                        break;
                    }
                }

                return isResolved;
            }
        });

        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Set first, so progress events still in flight stop posting notifications.
        isDestroyed = true;
        // An empty map means every job already ended through onSuccess or onFail, so there is
        // nothing to report.
        if (deliveryCallbacks.isEmpty()) {
            return;
        }

        boolean networkReachability = DeliverySystemHelper.getNetworkReachability(this, false);
        Log.e(TAG, "Service was aborted by system, when network reachability is " + networkReachability);

        if (!isUnityActive()) {
            String notificationState = getString(R.string.delivery_system_notification_state_failed);
            synchronized (notificationMutex) {
                getNotificationManager().notify(NOTIFICATION_FINISH_ID,
                        makeFinishNotification(notificationState));
            }
        }

        // The progress notification is removed, while a finish notification posted just above
        // stays.
        stopForeground(true);
        synchronized (notificationMutex) {
            getNotificationManager().cancel(NOTIFICATION_ID);
        }

        int errorCode;
        // A time limit takes priority. Otherwise, a reachable network means the job was stopped,
        // and an unreachable one is reported as a network error.
        if (isTimeRestrictions) {
            errorCode = DeliverySystemErrorCode.TIME_RESTRICTIONS;
        } else if (networkReachability) {
            errorCode = DeliverySystemErrorCode.JOB_WAS_STOPPED;
        } else {
            errorCode = DeliverySystemErrorCode.NETWORK_ERROR;
        }

        String errorDescription = DeliverySystemErrorCode.errorMessageFromCode(errorCode);
        // When rescheduling, content files are kept so the job's content stays on disk, and they
        // are deleted otherwise.
        boolean reschedule = needReschedule(errorCode);

        for (String guid : deliveryCallbacks.keySet()) {
            String resourceKeys = null;
            try {
                // The content is read again to tell callbacks which resource keys were lost,
                // joined with ";". Keys a and b give "a;b". If reading or parsing fails,
                // resourceKeys stays null.
                String content = readResources(guid);
                resourceKeys = TextUtils.join(";", getAllResourcesFromContent(new JSONObject(content)));
            } catch (JSONException e) {
                Log.w(TAG, "Failed to deserialize json on job stopped", e);
            } catch (IOException e) {
                Log.e(TAG, "Failed to read resources file " + guid, e);
            }

            for (DeliverySystemCallback callback : getCallbacksForGuid(guid)) {
                if (!callback.isResolved()) {
                    callback.onFail(errorDescription, errorCode, resourceKeys);
                }
            }

            if (!reschedule) {
                deleteFile(DS_FILE_PREFIX + guid);
            }

        }

        deliveryCallbacks.clear();
    }

    @Override
    public void onTimeout(int startId, int fgsType) {
        // Both timeout variants share one path.
        onTimeout(startId);
    }

    @Override
    public void onTimeout(int startId) {
        // The flag must be set before stopWithError, so the foreground state is dropped even
        // though jobs are still in the map.
        isTimeRestrictions = true;
        stopWithError(startId, "Execution time limit exceeds");
    }

    /**
     * The job runs in this service only when the manifest declares it and the game runs in the
     * launch activity, which the notification brings back.
     */
    public static boolean isSupported(Activity activity) {
        if (!DeliverySystemHelper.isLaunchActivity(activity)) {
            return false;
        }
        try {
            // getServiceInfo throws NameNotFoundException when the component is not declared,
            // which the catch turns into false.
            activity.getPackageManager().getServiceInfo(new ComponentName(activity, DeliverySystemService.class), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Service is not declared in the manifest");
            return false;
        }
    }

    public static void startJob(Context context, String content, boolean useExtract,
                                DeliverySystemCallback callback) {
        if (callback != null) {
            // The caller's callback is wrapped before it is stored or called anywhere.
            callback = new DeliverySystemSafeCallback(callback);
        }
        if (deliveryCallbacks.size() > 0) {
            for (Pair<String, ArrayList<DeliverySystemCallback>> pair : deliveryCallbacks.values()) {
                // A running job whose keys include every key of the new content absorbs the
                // request. A new request for a with a job for a and b running joins it, while one
                // for a and c starts its own job. No file is written and no service is started.
                if (isContainsAllResources(content, pair.first)) {
                    if (callback != null) {
                        pair.second.add(callback);
                    }
                    return;
                }
            }
        }

        // Save to temp cache and send guid
        String guid = UUID.randomUUID().toString();
        OutputStream outputStream = null;
        try {
            outputStream = context.openFileOutput(DS_FILE_PREFIX + guid, Context.MODE_PRIVATE);
            outputStream.write(content.getBytes());

        } catch (IOException e) {
            Log.e(TAG, "Failed to save resource data in temporary file " + guid, e);

            // No map entry exists yet, so the caller is failed directly with JOB_NOT_STARTED.
            if (callback != null && !callback.isResolved()) {
                callback.onFail("Failed to save resource data in temporary file", DeliverySystemErrorCode.JOB_NOT_STARTED, null);
            }

            return;

        } finally {

            try {
                if (outputStream != null) {
                    outputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        Intent intent = new Intent(context, DeliverySystemService.class);
        intent.putExtra(EXTRA_PARAMS_RESOURCES, guid);
        intent.putExtra(EXTRA_PARAMS_USE_EXTRACT, useExtract ? 1 : 0);

        // A job started without a caller still gets a placeholder callback, so its entry looks
        // like any other pending job.
        ArrayList<DeliverySystemCallback> callbacks = new ArrayList<>();
        if (callback != null) {
            callbacks.add(callback);

        } else {
            callbacks.add(new DeliverySystemEmptyCallback());
        }

        // Stored before the service starts, so onStartCommand finds the entry and skips rebuilding
        // it.
        deliveryCallbacks.put(guid, new Pair<>(content, callbacks));
        // From Android O, startForegroundService is used, which obliges the service to call
        // startForeground soon after. onCreate and onStartCommand do that.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);

        } else {
            context.startService(intent);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @SuppressWarnings("deprecation")
    private Notification makeNotification(long progress, long total, boolean formatBySizes, String info) {
        // A negative progress marks the bar as indeterminate. startForeground passes -1 for its
        // placeholder.
        boolean indeterminate = progress < 0;

        // The builder is created only on the first call and then reused for every later update.
        if (notification == null) {
            notification = makeNotificationBuilder();
            notification.setContentTitle(getString(R.string.delivery_system_notification_title));
            notification.setContentText(getString(R.string.delivery_system_notification_description));
            notification.setContentIntent(getPendingIntent());
            notification.setOngoing(true);
        }

        notification.setSmallIcon(getNotificationIconId());

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.delivery_system_download_notification);
        // A null description falls back to the title text.
        remoteViews.setTextViewText(R.id.textViewDescription, info == null ? getString(R.string.delivery_system_notification_title) : info);

        // Sizes are formatted as byte amounts only while downloading. Otherwise, the raw counts
        // are shown as plain numbers.
        if (progress >= 0) {
            String progressText = formatBySizes ? DeliverySystemHelper.formatSizeInBytes(progress, 2) : Long.toString(progress);
            String totalText = formatBySizes ? DeliverySystemHelper.formatSizeInBytes(total, 2) : Long.toString(total);

            remoteViews.setTextViewText(R.id.textViewSummary, getString(R.string.delivery_system_notification_summary,
                    progressText, totalText));

        } else {
            remoteViews.setTextViewText(R.id.textViewSummary, "");
        }

        // Percent done: 512 of 2048 gives 25. The -1 of 100 placeholder gives -1, which is clamped
        // to 0.
        int completed = Math.max(0, (int) (progress / (float) total * 100));
        remoteViews.setProgressBar(R.id.progressBar, 100, completed, indeterminate);
        notification.setStyle(new Notification.DecoratedCustomViewStyle());
        notification.setCustomContentView(remoteViews);

        return notification.build();
    }

    @SuppressWarnings("deprecation")
    private Notification makeFinishNotification(String notificationState) {
        // A fresh builder rather than the cached one, so the final notification is not marked
        // ongoing.
        Notification.Builder builder = makeNotificationBuilder();
        builder.setSmallIcon(getNotificationIconId());
        builder.setContentText(notificationState);
        builder.setContentIntent(getPendingIntent());
        return builder.build();
    }

    private Intent getLaunchIntent() {
        // When a Unity activity exists, the intent targets its class. Otherwise, the package's
        // launch intent is used.
        Activity unityActivity = UnityPlayer.currentActivity;
        if (unityActivity != null) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), unityActivity.getClass());

            // Bring the existing activity to the front instead of launching a new one
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // Bring the existing activity to the front instead of launching a new one
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    private PendingIntent getPendingIntent() {
        // FLAG_IMMUTABLE is required for pending intents on newer Android versions.
        // FLAG_UPDATE_CURRENT refreshes the existing pending intent that shares request code 0.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        return PendingIntent.getActivity(getBaseContext(), /*requestCode*/ 0, getLaunchIntent(), flags);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    private Notification.Builder makeNotificationBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Name for notification channel
            CharSequence name = getString(R.string.delivery_system_notification_channel_name);

            // Build default notification channel
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name,
                    NotificationManager.IMPORTANCE_DEFAULT);

            // With the channel sound cleared, the frequent progress updates play no sound.
            channel.setSound(null, null);

            NotificationManager notificationManager = getNotificationManager();
            // Creating a channel whose id already exists does not add a second channel, so calling
            // this for each builder is harmless.
            notificationManager.createNotificationChannel(channel);
            return new Notification.Builder(this, NOTIFICATION_CHANNEL_ID);
        }

        //noinspection deprecation
        Notification.Builder builder = new Notification.Builder(this);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        // Before channels, defaults of 0 turn off the default sound, vibration and lights.
        builder.setDefaults(0);
        return builder;
    }

    private String progressStateToString(int progressState) {
        String overallProgressStateText;
        switch (progressState) {
            case DeliverySystemManager.DELIVERY_STATE_EXTRACTING:
                overallProgressStateText = getString(R.string.delivery_system_notification_state_extracting);
                break;

            case DeliverySystemManager.DELIVERY_STATE_DOWNLOADING_STORE:
            case DeliverySystemManager.DELIVERY_STATE_DOWNLOADING_CDN:
                overallProgressStateText = getString(R.string.delivery_system_notification_state_downloading);
                break;

            default:
                // Any other state falls back to the platform's generic untitled string.
                overallProgressStateText = getString(android.R.string.untitled);
                break;
        }

        return overallProgressStateText;
    }

    /**
     * Looks in the app's meta-data for com.google.firebase.messaging.default_notification_icon.
     * <p>
     * If found icon id, returns it.
     * <p>
     * If not found, returns application's default icon.
     * <p>
     * Returns 0 in case of no icon found. This is a malformed application manifest.
     *
     * @return icon id or 0 in case of no icon found
     */
    private int getNotificationIconId() {
        int resourceId = 0;
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                resourceId = appInfo.metaData.getInt("com.google.firebase.messaging.default_notification_icon");
            }

        } catch (Exception e) {
            Log.d(TAG, "Failed to get notification icon metadata " + e.getMessage());
        }

        // Falls back to the application icon when the meta-data entry is missing or unreadable.
        if (resourceId == 0) {
            resourceId = getApplicationInfo().icon;
        }

        if (resourceId == 0)
            Log.e(TAG, "Notification small icon not found");

        return resourceId;
    }

    /**
     * Returns the list stored in the map itself, so appends made by startJob are seen. A blank or
     * unknown guid yields a new empty list, which loops skip over.
     */
    private ArrayList<DeliverySystemCallback> getCallbacksForGuid(String guid) {
        ArrayList<DeliverySystemCallback> callbacks;
        if (!TextUtils.isEmpty(guid) && deliveryCallbacks.containsKey(guid)) {
            Pair<String, ArrayList<DeliverySystemCallback>> callback = deliveryCallbacks.get(guid);
            if (callback != null && callback.second != null) {
                callbacks = callback.second;

            } else {
                callbacks = new ArrayList<>();
            }

        } else {
            callbacks = new ArrayList<>();
        }

        return callbacks;
    }

    private boolean needReschedule(int errorCode) {
        // 10011 is reported when the network is unreachable
        return !isUnityActive() && (errorCode == DeliverySystemErrorCode.NETWORK_ERROR);
    }

    /**
     * Terminates service
     *
     * @param startId used to terminate the service. Based on this ID it will be determined if
     *                the service should be stopped, or was started anew.
     * @param error   message to print in the log
     * @return {@link #START_NOT_STICKY} code. Should be returned from {@link #onStartCommand(Intent, int, int)}
     */
    private int stopWithError(int startId, String error) {
        if (!TextUtils.isEmpty(error)) {
            Log.e(TAG, error);
        }

        // Foreground state and the progress notification stay while another job is still running.
        if (isTimeRestrictions || deliveryCallbacks.isEmpty()) {
            stopForeground(true);
            synchronized (notificationMutex) {
                getNotificationManager().cancel(NOTIFICATION_ID);
            }
        }

        // stopSelf(startId) stops the service only if no newer start exists. If jobs started with
        // ids 1 and 2 and job 1 ends, stopSelf(1) does nothing.
        stopSelf(startId);
        // START_NOT_STICKY, so a stopped or failed start is not restarted by the system.
        return START_NOT_STICKY;
    }

    /**
     * Method checks that subResources json data contains all resources from mainResources json
     *
     * @param mainResources json data
     * @param subResources  json data
     * @return subResources contains all resources from mainResources json data
     */
    private static boolean isContainsAllResources(String mainResources, String subResources) {

        ArrayList<String> mainList, subList;

        try {
            mainList = getAllResourcesFromContent(new JSONObject(mainResources));
            subList = getAllResourcesFromContent(new JSONObject(subResources));
            // Duplicates are ignored, and an empty main list counts as contained. If either JSON
            // fails to parse, the result is false, so startJob starts a separate job.
            return subList.containsAll(mainList);

        } catch (JSONException e) {
            Log.e(TAG, "Failed to deserialize load content", e);
            return false;
        }

    }

    /**
     * Gets all resource name list
     *
     * @param json resource json data
     * @return resource name list
     */
    private static ArrayList<String> getAllResourcesFromContent(JSONObject json) {

        ArrayList<String> data = new ArrayList<>();

        if (json == null) {
            return data;
        }

        // Store resources are an object of arrays, and their keys come first. The cdnResources
        // array is appended after them.
        JSONObject storeObject = json.optJSONObject("storeResources");

        if (storeObject != null) {
            Iterator<String> iterator = storeObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                // A value that is not an array gives null, which getAllResourceKeys treats as
                // empty.
                JSONArray resourcesJsonObject = storeObject.optJSONArray(key);
                data.addAll(getAllResourceKeys(resourcesJsonObject));
            }

        }

        data.addAll(getAllResourceKeys(json.optJSONArray("cdnResources")));
        return data;
    }

    /**
     * Gets all resources key from resource array
     *
     * @param resourcesJsonArray json resource array
     * @return resource key list
     */
    private static ArrayList<String> getAllResourceKeys(JSONArray resourcesJsonArray) {

        ArrayList<String> data = new ArrayList<>();

        if (resourcesJsonArray == null) {
            return data;
        }

        for (int i = 0; i < resourcesJsonArray.length(); i++) {
            JSONObject object = resourcesJsonArray.optJSONObject(i);

            if (object != null) {
                // A missing or empty key is skipped, as is any element that is not an object.
                String key = object.optString("key");

                if (!TextUtils.isEmpty(key)) {
                    data.add(key);
                }

            }

        }

        return data;
    }

    /**
     * Reads the resources from the internal memory by <i>filename</i>
     *
     * @param filename to search for on disk
     * @return json data
     */
    private String readResources(String filename) throws IOException {
        StringBuilder text = new StringBuilder();

        InputStream inputStream = null;
        try {
            inputStream = openFileInput(DS_FILE_PREFIX + filename);

            // We do not want to read the entire file at once if it is very large.
            final int bufCapacity = 1024;
            char[] chars = new char[bufCapacity];
            Reader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);

            int charsRead;
            // Reads in 1024-char chunks until read returns -1 at end of stream.
            while ((charsRead = reader.read(chars, 0, bufCapacity)) > 0) {
                text.append(chars, 0, charsRead);
            }

        } catch (IOException e) {
            Log.e(TAG, "Failed to read resources", e);
            // Rethrown, so onStartCommand deletes the file and stops, and onDestroy reports null
            // keys.
            throw e;

        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }

        return text.toString();
    }

    private boolean isUnityActive() {
        return CoreUtils.isUnityActive();
    }

    private void startForeground() {
        synchronized (notificationMutex) {
            // Clears a done or failed notification left from an earlier job before the new
            // progress notification appears.
            getNotificationManager().cancel(NOTIFICATION_FINISH_ID);

            try {
                // Placeholder notification: indeterminate bar, empty summary and the title as its
                // text.
                Notification notification = makeNotification(-1L, 100, false, null);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    // From Android Q, the foreground service type is passed, here data sync.
                    startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } else {
                    startForeground(NOTIFICATION_ID, notification);
                }

            } catch (Exception e) {
                // Going foreground can fail, for example on Android 12 and later when the service
                // was started from the background. The failure is only logged and the job still
                // runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && e instanceof ForegroundServiceStartNotAllowedException) {
                    // App in Background (Android 12 FGS).
                    Log.i(TAG, "App not in a valid state to start foreground service (e.g started from bg)");
                } else {
                    Log.e(TAG, "Failed to go foreground", e);
                }
            }
        }
    }
}
