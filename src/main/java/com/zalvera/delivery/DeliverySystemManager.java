/*
 * Delivers resource files to the device in two phases: first through the store's asset pack
 * manager (Play Core), then over HTTP from a CDN for resources the store phase could not supply or
 * that were listed as CDN-only. loadResources parses a JSON request on the single-threaded
 * assetPackExecutor. loadResourcesAsync then drives store fetches in batches, and
 * loadAssetPacksImpl fetches and retries packs. loadAndExtractAssetPacks copies each listed
 * resource out of an installed pack, and loadCdnImpl downloads whatever is left on cdnExecutor.
 * Results travel back through DeliverySystemCallback chains, and every stage checks isResolved so
 * it stops reporting once the outer callback has been settled.
 */
package com.zalvera.delivery;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.zalvera.delivery.assetpacks.IAssetPackManager;
import com.zalvera.delivery.assetpacks.PlayCoreManager;
import com.zalvera.nativeservices.core.CoreUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliverySystemManager {
    private static final String TAG = "DeliverySystemManager";

    /**
     * Completion signal passed from loadAssetPacksImpl to the extraction step in
     * loadAndExtractAssetPacks. An errorCode of 0 means no error: that value is passed when
     * nothing had to be fetched, and it stays 0 when no pack recorded a failure. isResolved lets
     * pending store fetches and their retries stop as soon as the outer delivery callback is
     * settled.
     */
    interface OnCompleteCallback {
        void onComplete(final int errorCode, final String errorMessage);
        boolean isResolved();
    }

    /**
     * Thrown out of the DeliverySystemHelper extract and download calls and caught here to mark a
     * resource as failed with WRONG_CHECKSUM. getMessage is overridden, so the text is always
     * built from the two hashes, for example "Expected abc, current def".
     */
    static class WrongChecksumException extends Exception {
        private final String expectedHash;
        private final String currentHash;

        public WrongChecksumException(String expectedHash, String currentHash) {
            this.expectedHash = expectedHash;
            this.currentHash = currentHash;
        }

        @Override
        public String getMessage() {
            return "Expected " + expectedHash + ", current " + currentHash;
        }
    }

    /**
     * These phase codes are passed in the currentPack slot of onProgress: store downloads, CDN
     * downloads and pack extraction each report under their own value, so a listener can tell
     * which phase the byte counts belong to.
     */
    public final static int DELIVERY_STATE_DOWNLOADING_STORE = 1;
    public final static int DELIVERY_STATE_DOWNLOADING_CDN = 2;
    public final static int DELIVERY_STATE_EXTRACTING = 3;

    /**
     * Null when Play Core is absent. Each method that touches it either checks storePacksAvailable
     * itself or is reached only through loadResourcesAsync, which returns early when the store is
     * unavailable.
     */
    private final IAssetPackManager assetPackManager;
    /**
     * Volatile so the double-checked locking in sharedInstance(Application) publishes a fully
     * constructed instance to other threads.
     */
    private static volatile DeliverySystemManager sharedInstance;
    /**
     * assetPackExecutor has one thread, so the request parsing, each store batch and each
     * extraction run one after another in submission order. cdnExecutor is a fixed pool sized from
     * settings, and all CDN file downloads of one request run on it in parallel.
     */
    private final ExecutorService assetPackExecutor, cdnExecutor;
    /**
     * Registered with assetPackManager at construction. loadAssetPacksImpl attaches a per-pack
     * callback to it for every pack whose fetch is still in progress, and it is built with the
     * store respond timeout from settings.
     */
    private final DeliverySystemStateUpdateListener stateUpdateListener;
    private boolean storePacksAvailable;

    /**
     * Resolves the Application through the helper's current activity, so it must not be called
     * before that activity is set.
     */
    public static DeliverySystemManager sharedInstance() {
        return sharedInstance(DeliverySystemHelper.getActivity().getApplication());
    }
    /**
     * The application argument matters only on the very first call, which builds the instance;
     * later calls return the existing one whatever they pass.
     */
    public static DeliverySystemManager sharedInstance(Application application) {
        if (sharedInstance == null) {
            synchronized (DeliverySystemManager.class) {
                if(sharedInstance == null) {
                    sharedInstance = new DeliverySystemManager(application);
                }
            }
        }
        return sharedInstance;
    }

    private DeliverySystemManager(Application application) {
        // В зависимости от наличия PlayCore инициализируем нужный вариант IAssetPackManager
        final Context applicationContext = application.getApplicationContext();
        // Store support is detected by loading the Play Core class by name. A
        // ClassNotFoundException turns the whole store path off, and the manager and listener
        // below are then left null.
        try {
            Class.forName("com.google.android.play.core.assetpacks.AssetPackManager");
            storePacksAvailable = true;
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "Store packs not available");
            storePacksAvailable = false;
        }
        assetPackExecutor = Executors.newSingleThreadExecutor();
        // The pool size comes from settings when the singleton is built. Later changes to that
        // setting do not resize the pool.
        cdnExecutor = Executors.newFixedThreadPool(
                DeliverySystemSettings.getInstance(applicationContext).getCdnDownloadPoolSize());

        if (storePacksAvailable) {
            assetPackManager = new PlayCoreManager(applicationContext);
            stateUpdateListener = new DeliverySystemStateUpdateListener(
                    assetPackManager, DeliverySystemSettings
                    .getInstance(applicationContext)
                    .getStoreRespondTimeoutMs());
            assetPackManager.registerListener(stateUpdateListener);
        } else {
            assetPackManager = null;
            stateUpdateListener = null;
        }
    }

    /** Принимает JSON-массив имён пакетов и возвращает JSON-объект
     * "имя пакета" -> путь к assets пакета (после скачивания из стора).
     * Для пакета с иным способом хранения значение - пустая строка,
     * если пакет не загружен - null.
     * */
    @SuppressWarnings("unused")
    public String getPacksLocations(String stringData) {
        // Without Play Core the result is null, the same as for malformed input, so callers cannot
        // tell the two cases apart.
        if (!storePacksAvailable) {
            return null;
        }
        try {
            JSONArray jArray = new JSONArray(stringData);
            JSONObject jsonList = new JSONObject();
            for (int i = 0; i < jArray.length(); i++){
                // getJsonKey returns null for entries that are not strings, so numbers, objects
                // and empty names in the array are skipped rather than reported.
                String assetPackName = getJsonKey(jArray, i);
                if (!TextUtils.isEmpty(assetPackName)) {
                    AssetPackLocation location = assetPackManager.getPackLocation(assetPackName);
                    // org.json's put removes the key when the value is null, so a pack that is not
                    // downloaded is simply missing from the output. For example, ["a","b"] with
                    // only "a" installed under storage method 0 gives {"a":"<assets path of a>"}.
                    jsonList.put(assetPackName, location != null
                            ? (location.packStorageMethod() == 0
                                ? location.assetsPath()
                                : "")
                            : null);
                }
            }
            return jsonList.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Загружает указанные ресурсы с помощью AssetPackManager, а при ошибке - с CDN.
     * stringData - JSON с полями:
     *   'storeResources' - объект "имя пакета" -> массив ресурсов
     *        {'size', 'destination', 'hash', 'url', 'key'},
     *   'cdnResources' - массив ресурсов для загрузки с CDN,
     *   'hostUrl' - адрес CDN,
     *   'startStepIndex' - смещение номеров шагов в прогрессе.
     * При enableBackgroundMode и поддержке сервиса загрузка запускается как фоновая задача,
     * иначе callback оборачивается в DeliverySystemSafeCallback.
     * */
    @SuppressWarnings("unused")
    public void loadResources(
            String stringData, boolean needExtractAssetPackFile, boolean enableBackgroundMode,
            DeliverySystemCallback cb) {
        // Background mode needs both the flag and service support. Otherwise the request runs in
        // this process through loadContentAsync, with the callback wrapped.
        if (enableBackgroundMode && DeliverySystemService.isSupported(DeliverySystemHelper.getActivity())) {
            DeliverySystemService.startJob(DeliverySystemHelper.getActivity(), stringData,
                    needExtractAssetPackFile, cb);
        } else {
            loadContentAsync(DeliverySystemHelper.getActivity(), stringData, needExtractAssetPackFile,
                    new DeliverySystemSafeCallback(cb));
        }
    }

    /**
     * Runs the store phase and then the CDN phase for one request. The whole request is queued on
     * assetPackExecutor, so parsing and the start of the store phase never overlap another
     * request's store batches or extraction on that executor.
     */
    void loadContentAsync(
            final Context context, final String stringData,
            final boolean needExtractAssetPackFile, DeliverySystemCallback cb) {
        // Для правильных коллбэков фаза загрузки с CDN должна идти после фазы загрузки со стора
        assetPackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonData, storeResources;
                final JSONArray cdnResources;
                try {
                    jsonData = new JSONObject(stringData);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed request fails once with JSON_DESERIALIZATION_ERROR. Neither
                    // phase starts.
                    if (cb != null) {
                        cb.onFail("Deserialization error", DeliverySystemErrorCode.JSON_DESERIALIZATION_ERROR, null);
                    }
                    return;
                }
                storeResources = jsonData.optJSONObject("storeResources");
                cdnResources = jsonData.optJSONArray("cdnResources");
                // Missing sections become empty containers, so both phases can iterate and call
                // length() without null checks. fCdnResources is also the list that failed store
                // resources are appended to later.
                final JSONObject fStoreResources = storeResources == null ? new JSONObject() : storeResources;
                final JSONArray fCdnResources = cdnResources == null ? new JSONArray() : cdnResources;
                // hostUrl becomes null when it is missing or not a string. startStepIndex defaults
                // to 0 through optInt.
                final String fHostUrl = getJsonKey(jsonData, "hostUrl");
                final int fStepDelta = jsonData.optInt("startStepIndex");
                // Номер последнего шага, на котором были скачаны данные со сторов
                final int[] lastStepNumber = { -1 };
                loadResourcesAsync(context, fStoreResources, needExtractAssetPackFile, new DeliverySystemCallback() {
                    @Override
                    public void onProgress(
                            long downloaded, long total, int currentPack, int currentStep, int totalSteps) {
                        // Only steps that actually downloaded data count, so a batch that reports
                        // zero bytes does not push the CDN step number forward.
                        if (downloaded > 0) {
                            lastStepNumber[0] = Math.max(lastStepNumber[0], currentStep);
                        }
                        if (cb != null) {
                            // One extra step is reserved for the CDN phase when CDN work is
                            // already queued at the time of the report. Example: store step 1 of
                            // 3, startStepIndex 2 and a non-empty CDN list give step 3 of 6.
                            int fullSteps = fCdnResources.length() > 0 ? totalSteps + 1 : totalSteps;
                            cb.onProgress(downloaded, total, currentPack, currentStep + fStepDelta, fullSteps + fStepDelta);
                        }
                    }
                    @Override
                    public void onSuccess() {
                        // After a successful store phase the CDN phase starts with the step after
                        // the last store step that moved data. Example: last step 2 and delta 0
                        // give CDN step 3.
                        if (!isResolved()) {
                            // Последний шаг, где были данные со сторов + 1
                            loadCdnImpl(context, fHostUrl, fCdnResources,
                                    lastStepNumber[0] + 1 + fStepDelta, cb);
                        }
                    }
                    @Override
                    public void onFail(String t, int c, String keys) {
                        if (!isResolved()) {
                            DeliverySystemSettings settings = DeliverySystemSettings.getInstance(context);
                            // With CDN attempts disabled the store failure is passed through
                            // unchanged, and no fallback is tried.
                            if (settings.getCdnAttemptsCount() <= 0) {
                                cb.onFail(t, c, keys);
                                return;
                            }
                            // Загружаем необходимые ошибочные ресурсы в cdnResources
                            if (!TextUtils.isEmpty(keys)) {
                                for (String key : keys.split(";")) {
                                    JSONObject resource = findResource(fStoreResources, key);
                                    if (resource != null) {
                                        fCdnResources.put(resource);
                                    }
                                }
                            } else {
                                Iterator<String> it = fStoreResources.keys();
                                StringBuilder errKeys = new StringBuilder();
                                while (it.hasNext()) {
                                    String name = it.next();
                                    JSONArray packResources = fStoreResources.optJSONArray(name);
                                    if (packResources != null) {
                                        for (int i = 0; i < packResources.length(); i++) {
                                            JSONObject resource = packResources.optJSONObject(i);
                                            if (resource != null) {
                                                fCdnResources.put(resource);
                                                errKeys.append(";").append(resource.optString("key"));
                                            }
                                        }
                                    }
                                }
                                keys = errKeys.toString();
                                // Drops the leading separator that each append adds. An empty
                                // builder leaves keys as an empty string.
                                if (keys.length() > 1) {
                                    keys = keys.substring(1);
                                }
                            }
                            // Codes listed as fatal in settings end the request without a CDN
                            // attempt. Any other failure falls back to the CDN, and the original
                            // error is only reported to Unity as a FallbackError.
                            if (DeliverySystemErrorCode.isFatal(c, settings.getFatalErrors())) {
                                if (cb != null) {
                                    cb.onFail(t, c, keys);
                                }
                            } else {
                                // Code 0, which loadResourcesAsync uses when the store is
                                // unavailable or disabled, goes to the CDN without sending the
                                // FallbackError message.
                                if (c != 0) {
                                    try {
                                        CoreUtils.sendUnityMessage(
                                                "PS.DeliverySystem.FallbackError",
                                                new JSONObject()
                                                        .put("code", c)
                                                        .put("message", t)
                                                        .toString());
                                    } catch (JSONException e) {
                                        Log.e(TAG, "JSON serialization error on sending fallback error", e);
                                    }
                                }
                                loadCdnImpl(context, fHostUrl, fCdnResources,
                                        lastStepNumber[0] + 1 + fStepDelta, cb);
                            }
                        }
                    }
                    @Override
                    public boolean isResolved() {
                        // A null outer callback counts as not resolved, so the chain keeps running
                        // even when nobody listens.
                        return cb != null && cb.isResolved();
                    }
                });
            }
        });
    }

    /**
     * Store phase for one request. It either fetches everything in one call or walks the packs in
     * batches of getAssetPackBatchSize, and it reports a single aggregated success or failure to
     * callback.
     */
    private void loadResourcesAsync(
            final Context context, final JSONObject resources,
            final boolean needExtractAssetPackFile, final DeliverySystemCallback callback) {
        if (!storePacksAvailable) {
            // Both early failures use code 0, so loadContentAsync treats them as a silent fallback
            // to the CDN, subject to the fatal-error check.
            callback.onFail("AssetPackManager from store not available",
                    0, null);
            return;
        }
        DeliverySystemSettings settings = DeliverySystemSettings.getInstance(context);
        if (settings.getStoreAttemptsCount() <= 0) {
            callback.onFail("Downloading from store is disabled",
                    0, null);
            return;
        }
        // Paired with the "After request" and "After extract" messages sent from
        // loadAndExtractAssetPacks, so Unity can sample free space around each stage.
        CoreUtils.sendUnityMessage("PS.DeliverySystem.CheckSpace", "Before request");
        // Без пакетов: все ресурсы загружаются одним запросом
        if (!settings.isUseBatches()) {
            // Queued rather than run inline: the caller already runs on assetPackExecutor, so this
            // work starts after the current task finishes. Store progress is then reported as step
            // 0 of 1.
            assetPackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    loadAndExtractAssetPacks(context, resources, needExtractAssetPackFile, callback);
                }
            });
            return;
        }

        // Скачиваем пакетами и выполняем колбэки в них же
        final Iterator<String> resourcesIterator = resources.keys();
        // With no packs at all the store phase succeeds at once. lastStepNumber stays -1, and the
        // CDN step becomes the start offset.
        if (!resourcesIterator.hasNext()) {
            // Пустой список скачиваемых ресурсов
            callback.onSuccess();
            return;
        }

        // Контейнеры, куда будем складировать ошибки
        final String[] lastErrorMessage = { null };
        final Integer[] lastErrorCode = { 0 };
        final ArrayList<String> failedResources = new ArrayList<>();

        // Runnable хранится в массиве, чтобы запускать себя повторно из колбэков
        final Runnable[] resourceLoaders = new Runnable[1];
        final Integer[] currentStep = { 0 };
        // Example: 5 packs with a batch size of 2 give ceil(5 / 2.0) = 3 steps.
        final int totalSteps = (int) Math.ceil(
                ((double) resources.length()) / settings.getAssetPackBatchSize());
        final ExecutorService currentExecutor = assetPackExecutor;
        //noinspection Convert2Lambda
        resourceLoaders[0] = new Runnable() {
            @Override
            public void run() {
                if (callback.isResolved()) {
                    return;
                }
                if (resourcesIterator.hasNext()) {
                    try {
                        JSONObject resourcesBatch = new JSONObject();
                        // Takes up to batch-size pack names. A value that is not a JSON array
                        // throws here, which ends the batching with MANIFEST_ERROR and stops any
                        // further batches.
                        for (int i = 0; i < settings.getAssetPackBatchSize() && resourcesIterator.hasNext(); i++) {
                            final String key = resourcesIterator.next();
                            resourcesBatch.put(key, resources.getJSONArray(key));
                        }
                        loadAndExtractAssetPacks(context, resourcesBatch, needExtractAssetPackFile, new DeliverySystemCallback() {
                            // Была ли в этом пакете реальная загрузка
                            private boolean hasProgress;
                            @Override
                            public void onProgress(long downloaded, long total, int currentPack, int packStep, int packSteps) {
                                // Marks that bytes actually moved in this batch. Only partial
                                // progress, strictly between 0 and total, counts.
                                hasProgress |= downloaded > 0 && downloaded < total;
                                // Byte counts are forwarded as they are, but the batch's own step
                                // numbers are replaced with the batch counter and the total batch
                                // count.
                                callback.onProgress(downloaded, total, currentPack,
                                        currentStep[0], totalSteps);
                            }

                            @Override
                            public void onSuccess() {
                                // Moves on to the next batch. If the executor has been shut down
                                // in the meantime, the run ends with EXTRACT_ABORTED and the keys
                                // of the batches that failed so far.
                                if (!currentExecutor.isShutdown()) {
                                    // Следующая загрузка
                                    currentStep[0]++;
                                    currentExecutor.execute(resourceLoaders[0]);
                                } else {
                                    // Экзекьютор остановлен
                                    callback.onFail("Installing was terminated by abort call",
                                            DeliverySystemErrorCode.EXTRACT_ABORTED,
                                            joinArray(failedResources));
                                }
                            }

                            @Override
                            public void onFail(String t, int c, String keys) {
                                // A failed batch does not stop the others. Its keys are recorded,
                                // the first error is kept, and the next batch is queued the same
                                // way as after a success.
                                failedResources.add(keys);
                                if (lastErrorCode[0] == 0) {
                                    lastErrorCode[0] = c;
                                    lastErrorMessage[0] = t;
                                }
                                if (hasProgress) {
                                    // Если не было ни одного onProgress - вероятнее всего, была раньше ошибка,
                                    // так что не увеличивается currentStep
                                    currentStep[0]++;
                                }
                                if (!currentExecutor.isShutdown()) {
                                    // Продолжаем выкачивать остальные архивы
                                    currentExecutor.execute(resourceLoaders[0]);
                                } else {
                                    // Экзекьютор остановлен
                                    callback.onFail("Installing was terminated by abort call",
                                            DeliverySystemErrorCode.EXTRACT_ABORTED,
                                            joinArray(failedResources));
                                }
                            }
                            @Override
                            public boolean isResolved() {
                                return callback.isResolved();
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Фатальная ошибка при сборке/разборе массива с ключами
                        callback.onFail("Extracting resources for step failed",
                                DeliverySystemErrorCode.MANIFEST_ERROR, null);
                    }
                } else {
                    // All is downloaded!
                    if (lastErrorCode[0] == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(lastErrorMessage[0], lastErrorCode[0], joinArray(failedResources));
                    }
                }
            }
        };

        // Starts the first batch. Each later batch is queued from the previous batch's callback.
        currentExecutor.execute(resourceLoaders[0]);
    }

    /**
     * Requests the listed packs from the store and sorts the reported states. Packs still in
     * progress wait in progressMap for listener updates, and terminal failures go to
     * failedAssetPacks. Once nothing is pending, failed packs are retried with attempts - 1, or
     * completeCallback receives the last error code. A code of 0 there means success.
     */
    private void loadAssetPacksImpl(
            final List<String> assetPacks, final OnCompleteCallback completeCallback,
            final ProgressListener progressListener, final int attempts) {
        if (storePacksAvailable) {
            try {
                assetPackManager.fetch(assetPacks)
                        .addOnSuccessListener(new OnSuccessListener<AssetPackStates>() {
                            @Override
                            public void onSuccess(AssetPackStates assetPackStates) {
                                if (completeCallback.isResolved()) {
                                    return;
                                }
                                // State shared by all per-pack callbacks of this fetch round.
                                // progressMap holds (downloaded, total) for the packs still
                                // pending. downloadedAlready keeps the bytes of packs that have
                                // left the map, so the bar does not drop. errorInsteadProgressBar
                                // flips once the map empties and makes every callback of this
                                // round report itself resolved.
                                final HashMap<String, Pair<Long,Long>> progressMap = new HashMap<>();
                                final Long[] downloadedAlready = {0L};
                                final Boolean[] errorInsteadProgressBar = { false };
                                final String[] lastErrorMessage = { null };
                                final Integer[] lastErrorCode = { 0 };
                                final ArrayList<String> failedAssetPacks = new ArrayList<>();
                                for (String assetPackName : assetPacks) {
                                    AssetPackState updates
                                            = assetPackStates.packStates().get(assetPackName);
                                    // A pack missing from the states records STATE_NOT_FOUND but
                                    // is not added to failedAssetPacks, so no retry covers it. Its
                                    // code can still end up in the final completion.
                                    if (updates == null) {
                                        lastErrorCode[0] = DeliverySystemErrorCode.STATE_NOT_FOUND;
                                        continue;
                                    }
                                    // Коды AssetPackStatus
                                    switch (updates.status()) {
                                        // Status 0 maps to UNKNOWN_ERROR, and the pack is queued
                                        // for a retry.
                                        case 0:
                                            lastErrorCode[0] = DeliverySystemErrorCode.UNKNOWN_ERROR;
                                            failedAssetPacks.add(assetPackName);
                                            break;
                                        case 1:
                                        case AssetPackStatus.DOWNLOADING:
                                        case AssetPackStatus.TRANSFERRING:
                                        case AssetPackStatus.WAITING_FOR_WIFI:
                                            // Starts the pack at (0, 0) in progressMap, so the
                                            // round waits for it even before the listener's first
                                            // update arrives.
                                            progressMap.put(assetPackName, new Pair<Long, Long>(0L, 0L));
                                            // Пакет ещё загружается - ждём обновлений состояния через слушатель
                                            stateUpdateListener.setCallbackForPack(assetPackName,
                                         new DeliverySystemCallback() {
                                            @Override
                                            public void onProgress(
                                                    long downloaded, long total, int currentPack, int currentStep, int totalSteps) {
                                                if (isResolved()) {
                                                    return;
                                                }
                                                progressMap.put(assetPackName, new Pair<>(downloaded, total));
                                                checkProgress();
                                            }
                                            @Override
                                            public void onSuccess() {
                                                if (isResolved()) {
                                                    return;
                                                }
                                                if (progressMap.containsKey(assetPackName)) {
                                                    Pair<Long, Long> value = progressMap.get(assetPackName);
                                                    // A finished pack adds its full total to
                                                    // downloadedAlready. Example: a pack at 50/100
                                                    // finishes while another is at 30/200, and the bar
                                                    // then shows 130 of 300.
                                                    downloadedAlready[0] += value == null ? 0 : value.second;
                                                }
                                                progressMap.remove(assetPackName);
                                                checkProgress();
                                            }
                                            @Override
                                            public void onFail(String t, int c, String keys) {
                                                if (isResolved()) {
                                                    return;
                                                }
                                                // A failed pack counts only the bytes it had already
                                                // downloaded and overwrites the round's last error,
                                                // so the most recent failure decides whether a retry
                                                // is allowed.
                                                lastErrorCode[0] = c;
                                                lastErrorMessage[0] = t;
                                                if (progressMap.containsKey(assetPackName)) {
                                                    Pair<Long, Long> value = progressMap.get(assetPackName);
                                                    downloadedAlready[0] += value == null ? 0 : value.first;
                                                }
                                                progressMap.remove(assetPackName);
                                                failedAssetPacks.add(assetPackName);
                                                checkProgress();
                                            }
                                            @Override
                                            public boolean isResolved() {
                                                return completeCallback.isResolved()
                                                        || errorInsteadProgressBar[0];
                                            }
                                            // Runs after every update. While packs are pending it
                                            // reports the sum of finished bytes plus the live
                                            // counts. Once the map is empty it settles the round
                                            // exactly once through errorInsteadProgressBar.
                                            private void checkProgress() {
                                                if (progressMap.isEmpty()) {
                                                    errorInsteadProgressBar[0] = true;
                                                    if (completeCallback.isResolved()) {
                                                        return;
                                                    }
                                                    // Failed packs are retried only with attempts left
                                                    // and only for codes outside this list. For the
                                                    // listed codes, a retry would not help or the user
                                                    // stopped the download, so the error is reported at
                                                    // once.
                                                    if (failedAssetPacks.size() > 0 && attempts > 1) {
                                                        // Повторяем загрузку упавших пакетов, кроме некоторых ошибок
                                                        switch (lastErrorCode[0]) {
                                                            case DeliverySystemErrorCode.USER_CANCELED:
                                                            case DeliverySystemErrorCode.STATE_FAILED_TO_FETCH:
                                                            case DeliverySystemErrorCode.PACK_NOT_FOUND:
                                                            case DeliverySystemErrorCode.NOT_REQUIRED_DISK_SPACE:
                                                            case DeliverySystemErrorCode.STORE_NOT_RESPOND:
                                                                // Некоторые ошибки мы не перезапускаем
                                                                completeCallback.onComplete(lastErrorCode[0],
                                                                        DeliverySystemErrorCode.makeErrorMessage(lastErrorCode[0], lastErrorMessage[0]));
                                                                break;
                                                            default:
                                                                // Each retry is announced to Unity as a RegularError
                                                                // before fetching only the failed packs again.
                                                                sendRegularError(lastErrorCode[0],
                                                                        DeliverySystemErrorCode.makeErrorMessage(lastErrorCode[0], lastErrorMessage[0]));
                                                                loadAssetPacksImpl(failedAssetPacks, completeCallback,
                                                                        progressListener, attempts - 1);
                                                                break;
                                                        }
                                                    } else {
                                                        completeCallback.onComplete(lastErrorCode[0],
                                                                DeliverySystemErrorCode.makeErrorMessage(lastErrorCode[0], lastErrorMessage[0]));
                                                    }
                                                } else {
                                                    // Показываем на прогрессбаре все,
                                                    // что получили от callback'ов и что было готово ранее
                                                    long total = downloadedAlready[0];
                                                    long downloadedSum = downloadedAlready[0];
                                                    for (String key : progressMap.keySet()) {
                                                        Pair<Long, Long> value = progressMap.get(key);
                                                        if (value == null) { continue; }
                                                        downloadedSum += value.first;
                                                        total += value.second;
                                                    }
                                                    progressListener.onProgress(downloadedSum, total);
                                                }
                                            }
                                         });
                                            break;
                                        case AssetPackStatus.FAILED:
                                            // The store's own error code is converted to a
                                            // delivery error code, and the pack is queued for a
                                            // retry.
                                            lastErrorCode[0] = DeliverySystemErrorCode
                                                    .convertAssetPackErrorCode(updates.errorCode());
                                            failedAssetPacks.add(assetPackName);
                                            break;
                                        case AssetPackStatus.CANCELED:
                                            lastErrorCode[0] = DeliverySystemErrorCode.USER_CANCELED;
                                            failedAssetPacks.add(assetPackName);
                                            break;
                                        // Status 8 maps to NOT_INSTALLED, and the pack is queued
                                        // for a retry.
                                        case 8:
                                            lastErrorCode[0] = DeliverySystemErrorCode.NOT_INSTALLED;
                                            failedAssetPacks.add(assetPackName);
                                            break;
                                        // Any other status adds nothing here, so that pack neither
                                        // waits nor fails.
                                        default:
                                            break;
                                    }
                                }

                                // Если ожидать обновлений не от кого - завершаем сразу
                                if (!completeCallback.isResolved() && progressMap.isEmpty()) {
                                    if (failedAssetPacks.size() > 0 && attempts > 1) {
                                        sendRegularError(lastErrorCode[0],
                                                DeliverySystemErrorCode.makeErrorMessage(lastErrorCode[0], lastErrorMessage[0]));
                                        loadAssetPacksImpl(failedAssetPacks, completeCallback, progressListener, attempts - 1);
                                    }else{
                                        completeCallback.onComplete(lastErrorCode[0],
                                                DeliverySystemErrorCode.makeErrorMessage(lastErrorCode[0], lastErrorMessage[0]));
                                    }
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                if (completeCallback.isResolved()) {
                                    return;
                                }
                                // A failed fetch call retries the whole pack list, not only single
                                // packs. On the last attempt the exception is mapped to a code,
                                // with PACK_INSTALL_FAILED as the default.
                                if (attempts > 1) {
                                    loadAssetPacksImpl(assetPacks, completeCallback, progressListener, attempts - 1);
                                } else {
                                    completeCallback.onComplete(DeliverySystemErrorCode.errorCodeFromException(e,
                                            DeliverySystemErrorCode.PACK_INSTALL_FAILED),
                                            e.getMessage());
                                }
                            }
                        });
            } catch (Exception e) {
                // An exception thrown while setting up the fetch is not retried and completes with
                // INTERNAL_ERROR.
                if (completeCallback.isResolved()) {
                    return;
                }
                completeCallback.onComplete(
                        DeliverySystemErrorCode.INTERNAL_ERROR,
                        "Failed to execute fetch request: " + e.getMessage());
            }
        } else {
            if (!completeCallback.isResolved()) {
                completeCallback.onComplete(DeliverySystemErrorCode.STORE_NOT_AVAILABLE,
                        "AssetPackManager from store not available");
            }
        }
    }

    // Вызывается Executor'ом
    private void loadAndExtractAssetPacks(
            final Context context, final JSONObject resources,
            final boolean needExtractAssetPackFile, final DeliverySystemCallback deliverySystemCallback) {
        // Запрашиваем только пакеты, которых ещё нет на устройстве
        final ArrayList<String> assetPacksList = new ArrayList<>();
        // Only packs that have no location on the device are requested. Packs that are already
        // installed go straight to extraction.
        Iterator<String> it = resources.keys();
        while (it.hasNext()) {
            String assetPackName = it.next();
            if (assetPackManager.getPackLocation(assetPackName) == null) {
                assetPacksList.add(assetPackName);
            }
        }

        // Unique resource keys per pack. Keys are removed from this list as they are extracted, so
        // what is left is the set of keys that have no guarantee of being extracted.
        final ArrayList<String> allResources = getAllKeys(resources);
        final OnCompleteCallback onCompleteCallback = new OnCompleteCallback() {
            @Override
            public void onComplete(final int errorCodeFinal, final String errorMessageFinal) {
                // The store result is handled on assetPackExecutor, whichever thread delivers it.
                // When called inline from this method, the extraction is queued behind the current
                // executor task.
                if (deliverySystemCallback.isResolved()) {
                    return;
                }
                CoreUtils.sendUnityMessage("PS.DeliverySystem.CheckSpace", "After request");
                final ArrayList<String> failedResources = new ArrayList<>();
                final ExecutorService currentExecutor = assetPackExecutor;
                if (currentExecutor.isShutdown()) {
                    deliverySystemCallback.onFail("Extracting was terminated by API call",
                            DeliverySystemErrorCode.EXTRACT_ABORTED, joinArray(allResources));
                    return;
                }
                currentExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (allResources == null) {
                            deliverySystemCallback.onFail("Extracting all resources failed",
                                    DeliverySystemErrorCode.MANIFEST_ERROR, null);
                            return;
                        }
                        int totalResources = allResources.size();
                        // Starts from the fetch's error, so a store failure is reported even when
                        // extraction finds nothing more to flag, as long as some resource still
                        // needs the CDN.
                        int resultErrorCode = errorCodeFinal;
                        String resultErrorMessage = errorMessageFinal;
                        // Progress counts extracted files out of all keys.
                        ProgressListener extractProgress = new LazyProgressReport(
                                DeliverySystemSettings.getInstance(context).getProgressReportTimeDeltaMs(),
                                deliverySystemCallback,
                                DELIVERY_STATE_EXTRACTING, 0, 1);
                        // Set whenever any resource could not be extracted. It alone decides
                        // between success and failure at the end.
                        boolean hasCdnRetries = false;
                        // One params object is reused: setSource points it at a pack, and setEntry
                        // at each resource of that pack.
                        DeliverySystemHelper.ExtractDataParams params = new DeliverySystemHelper.ExtractDataParams(
                                getAssetManager(context), needExtractAssetPackFile);
                        int successfullyExtracted = 0; // Скопировано файлов успешно
                        Iterator<String> resourceIterator = resources.keys();
                        while (resourceIterator.hasNext()) {
                            // Прерываем, если экзекьютор остановлен или поток прерван
                            if (currentExecutor.isShutdown() || Thread.currentThread().isInterrupted()) {
                                Log.w(TAG, "Extract was aborted");
                                // Возвращаем все ключи на которых нет гарантии, что эти пакеты будут скопированы
                                deliverySystemCallback.onFail("Extracting was terminated by API call",
                                        DeliverySystemErrorCode.EXTRACT_ABORTED, joinArray(allResources));
                                return;
                            }
                            String assetPackKey = resourceIterator.next();
                            try {
                                JSONArray data = resources.getJSONArray(assetPackKey);
                                if (isArrayNullOrEmpty(data)) { continue; }
                                // A pack whose source cannot be opened sends all of its keys to
                                // the CDN, and that pack is not removed from the device.
                                if (!params.setSource(assetPackManager, assetPackKey)) {
                                    // Если источник не доступен - считаем все ключи не обработанными
                                    failedResources.addAll(getAllKeys(data));
                                    hasCdnRetries = true;
                                    continue;
                                }
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    params.setEntry(jsonObject);
                                    try {
                                        DeliverySystemHelper.extractAsset(params);
                                        // Вынужден удалять ключ чтобы потом
                                        // сформировать правильный массив не обработанных ключей
                                        allResources.remove(jsonObject.optString("key"));
                                        successfullyExtracted++;
                                        // Example: with 10 keys in the request, the third
                                        // successful copy reports 3 of 10.
                                        extractProgress.onProgress(successfullyExtracted, totalResources);
                                    } catch (WrongChecksumException e) {
                                        failedResources.add(jsonObject.optString("key"));
                                        // Only the first error of the run is kept for the message,
                                        // while every failing key is still collected.
                                        if (resultErrorCode == 0) {
                                            // Не прерываем распаковку на ошибке, продолжаем распаковывать остальное
                                            resultErrorMessage = "Resource " + jsonObject.optString("key")
                                                    + " has wrong checksum: " + e.getMessage();
                                            resultErrorCode = DeliverySystemErrorCode.WRONG_CHECKSUM;
                                        }
                                        hasCdnRetries = true;
                                    } catch (IOException e) {
                                        failedResources.add(jsonObject.optString("key"));
                                        if (resultErrorCode == 0) {
                                            // Не прерываем распаковку на ошибке, продолжаем распаковывать остальное
                                            resultErrorMessage = "Failed to extract resource " + jsonObject.optString("key")
                                                    + ": " + e.getMessage();
                                            resultErrorCode = DeliverySystemErrorCode.EXTRACT_IO_ERROR;
                                        }
                                        hasCdnRetries = true;
                                    }
                                }
                                // The pack is removed after all of its entries have been tried,
                                // including when some of them failed.
                                if (needExtractAssetPackFile) {
                                    assetPackManager.removePack(assetPackKey);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed pack entry ends the whole extraction and returns
                                // every key not yet extracted.
                                deliverySystemCallback.onFail("Failed to parse json " + e.getMessage(),
                                        DeliverySystemErrorCode.JSON_DESERIALIZATION_ERROR, joinArray(allResources));
                                return;
                            }
                        }
                        CoreUtils.sendUnityMessage("PS.DeliverySystem.CheckSpace", "After extract");
                        if (!hasCdnRetries) {
                            deliverySystemCallback.onSuccess();
                        } else {
                            // Falls back to PACK_NOT_FOUND when the only failures came from
                            // unavailable sources and the fetch reported no error. Example: a
                            // fetch result of 0 plus an unreadable pack with keys k1 and k2 gives
                            // PACK_NOT_FOUND with "k1;k2".
                            deliverySystemCallback.onFail(
                                    resultErrorMessage != null ? resultErrorMessage : "Unknown error",
                                    resultErrorCode != 0 ? resultErrorCode : DeliverySystemErrorCode.PACK_NOT_FOUND,
                                    joinArray(failedResources));
                        }
                    }
                });
            }
            @Override
            public boolean isResolved() {
                return deliverySystemCallback.isResolved();
            }
        };
        // When every pack is already installed, the store is not contacted and extraction starts
        // right away with code 0.
        if (assetPacksList.size() == 0) {
            onCompleteCallback.onComplete(0, null);
            return;
        }
        loadAssetPacksImpl(assetPacksList, onCompleteCallback, new ProgressListener() {
            @Override
            public void onProgress(long downloaded, long total) {
                // Store download progress is reported under DELIVERY_STATE_DOWNLOADING_STORE as
                // step 0 of 1. The batch loader then replaces those step numbers with its own.
                deliverySystemCallback.onProgress(downloaded, total,
                        DELIVERY_STATE_DOWNLOADING_STORE,
                        0,
                        1);
            }
        }, DeliverySystemSettings.getInstance(context).getStoreAttemptsCount());
    }

    private AssetManager getAssetManager(Context context) {
        AssetManager assets;
        try {
            // Reads assets through a package context created for this app's own package. A
            // NameNotFoundException is turned into an IllegalStateException, which aborts the
            // calling task.
            assets = context.createPackageContext(context.getPackageName(), 0).getAssets();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Error creating package context", e);
            throw new IllegalStateException(e);
        }
        return assets;
    }

    // Если ошибка - то возвращаем null
    private ArrayList<String> getAllKeys(JSONObject data) {
        try {
            ArrayList<String> resultKeyList = new ArrayList<>();
            Iterator<String> it = data.keys();
            while (it.hasNext()) {
                String assetPackName = it.next();
                resultKeyList.addAll(getAllKeys(data.getJSONArray(assetPackName)));
            }
            return resultKeyList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the first occurrence of each key. Any entry without a string key makes the whole pack
     * yield an empty list, not a partial one.
     */
    private ArrayList<String> getAllKeys(JSONArray data) {
        try {
            ArrayList<String> resultKeyList = new ArrayList<String>();
            for (int i = 0; i < data.length(); i++) {
                String currentKey = data.getJSONObject(i).getString("key");
                if (!resultKeyList.contains(currentKey)) {
                    resultKeyList.add(currentKey);
                }
            }
            return resultKeyList;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Example: ["a", "b"] gives "a;b". An empty or null list gives null, not an empty string.
     */
    private String joinArray(ArrayList<String> source) {
        if (source == null || source.size() == 0) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (String sourceElement : source) {
            result.append(';').append(sourceElement);
        }
        return result.substring(1);
    }

    private boolean isArrayNullOrEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * Linear search over every pack. The first resource whose key matches wins, in the JSON
     * object's key order.
     */
    private JSONObject findResource(JSONObject storeResources, String resourceKey) {
        Iterator<String> it = storeResources.keys();
        while (it.hasNext()) {
            JSONArray packResources = storeResources.optJSONArray(it.next());
            if (packResources != null) {
                for (int i = 0; i < packResources.length(); i++) {
                    JSONObject resource = packResources.optJSONObject(i);
                    if (resource != null) {
                        String key = resource.optString("key");
                        if (resourceKey.equals(key)) {
                            return resource;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Downloads each CDN resource that is missing or stale into a temp file on cdnExecutor, then
     * renames it to its destination. The whole phase is reported as one progress step. Tasks share
     * counters and error buffers, and the last task to finish, or the error limit, triggers the
     * single final callback through downloadComplete.
     */
    private void loadCdnImpl(
            final Context context, final String hostUrl,
            final JSONArray cdnResources, final int fCurrentStep,
            final DeliverySystemCallback outerCallback) {
        // Nothing to download counts as success, without creating an HTTP client or touching the
        // temp directory.
        if (cdnResources.length() == 0) {
            outerCallback.onSuccess();
            return;
        }
        final DeliverySystemSettings settings = DeliverySystemSettings.getInstance(context);
        final int cdnAttemptsCount = settings.getCdnAttemptsCount();
        if (cdnAttemptsCount <= 0) {
            outerCallback.onFail("Downloading from CDN is disabled by attempts",
                    DeliverySystemErrorCode.DOWNLOAD_ABORTED, null);
            return;
        }

        // Создаем httpClient
        final OkHttpClient httpClient;
        try {
            httpClient = DeliverySystemHttpClientFactory.createHttpClient(context, settings);
        } catch (ConnectException e) {
            outerCallback.onFail("No suitable connections",
                    DeliverySystemErrorCode.NETWORK_ERROR, null);
            return;
        }

        final long[] totalDownloadSize = { 0 };
        final long[] downloadedSize = { 0 };
        // Number of queued tasks not yet finished, guarded by its own monitor. downloadComplete
        // waits for it to reach 0.
        final int[] downloadAssetPacksThreadsActive = { 0 };
        // Записываем сюда идентификатор ошибки
        final int[] lastCdnError = { 0 };
        // Error count across the parallel tasks. When it reaches attemptCount, downloadComplete
        // finishes early and queued tasks do nothing.
        final AtomicInteger cdnErrors = new AtomicInteger(0);
        // StringBuffer because tasks on different pool threads append to them at once. Each entry
        // starts with a separator that is stripped or kept when reporting.
        final StringBuffer errorKeys = new StringBuffer();
        final StringBuffer errorDetails = new StringBuffer();
        // Temp files of tasks that have not started yet. A task removes its own name as it begins,
        // so cleanup never deletes a file that is still being written.
        final List<String> temporaryFileNames = Collections.synchronizedList(new ArrayList<String>());
        final int attemptCount = DeliverySystemSettings.getInstance(context).getCdnAttemptMaxErrorsCount();
        final String storageFlag;
        try {
            // The temp directory path doubles as the prefix for every temp file. If it cannot be
            // opened, the phase fails with NOT_REQUIRED_DISK_SPACE.
            File tmpDir = DeliverySystemHelper.getTempDownloadDir(context);
            storageFlag = tmpDir.getAbsolutePath();
        } catch (IOException e) {
            outerCallback.onFail("Failed to open temp storage: " + e.getMessage(),
                    DeliverySystemErrorCode.NOT_REQUIRED_DISK_SPACE, null);
            return;
        }
        final ExecutorService currentExecutor = assetPackExecutor;
        // Started just before the tasks are submitted and stopped in downloadComplete, which can
        // run once for each finishing task.
        final HttpConnectionWatcher connectionWatcher = new HttpConnectionWatcher(settings, currentExecutor);
        final boolean[] sendCallback = new boolean[] { true };
        // The sendCallback flag lets this cleanup run only once, however many times the wrapping
        // callback invokes it.
        Runnable deleteTempFiles = new Runnable() {
            @Override
            public void run() {
                // Разрешаем удалять временные файлы только один раз
                synchronized (sendCallback) {
                    if (!sendCallback[0]) {
                        return;
                    }
                    sendCallback[0] = false;
                }
                deleteTemporaryFiles(temporaryFileNames);
            }
        };
        final DeliverySystemCallback callback = new DeliverySystemPostActionCallback(
                outerCallback, deleteTempFiles);
        // Вызывается после каждой задачи: завершает загрузку, когда активных задач не осталось
        // или ошибок набралось слишком много
        final Runnable downloadComplete = () -> {
            if (cdnErrors.intValue() < attemptCount) {
                synchronized (downloadAssetPacksThreadsActive) {
                    if (downloadAssetPacksThreadsActive[0] > 0) {
                        return;
                    }
                }
            }
            connectionWatcher.stop(context);
            if (lastCdnError[0] == 0) {
                if (!callback.isResolved()) {
                    callback.onSuccess();
                }
            } else {
                if (!callback.isResolved()) {
                    // substring(1) drops the leading ';' that each append adds, so the failed keys
                    // reach the caller as "k1;k2".
                    callback.onFail(errorDetails.toString(), lastCdnError[0], errorKeys.substring(1));
                }
            }
        };
        // Структура для последующего запуска всех загрузок сразу
        ArrayList<Runnable> downloadAssetPackTasks = new ArrayList<>();
        // The whole CDN phase is reported as a single step, fCurrentStep out of fCurrentStep + 1.
        ProgressListener progressListener = new LazyProgressReport(
                DeliverySystemSettings.getInstance(context).getProgressReportTimeDeltaMs(),
                callback, DELIVERY_STATE_DOWNLOADING_CDN,
                fCurrentStep, fCurrentStep + 1);

        AssetManager assetManager = getAssetManager(context);
        // Подсчитываем totalDownloaded / downloaded получаем из assets и из проверки стора
        for (int i = 0; i < cdnResources.length(); i++) {
            JSONObject resource = cdnResources.optJSONObject(i);
            long size = resource.optLong("size");
            totalDownloadSize[0] += size;
            String destination = getJsonKey(resource, "destination");
            String md5 = getJsonKey(resource, "hash");
            final String key = resource.optString("key");
            final String url = DeliverySystemHelper.concatenateUrl(
                    hostUrl, getJsonKey(resource, "url"));
            // A resource without a destination is recorded as MANIFEST_ERROR without a task. The
            // loop goes on, so the other resources are still downloaded and this key appears in
            // the final failure.
            if (TextUtils.isEmpty(destination)) {
                Log.e(TAG, "The downloaded destination is empty for key " + key);
                lastCdnError[0] = DeliverySystemErrorCode.MANIFEST_ERROR;
                errorKeys.append(";").append(key);
                errorDetails.append("\n").append("The downloaded destination is empty for key ").append(key);
            } else {
                // Ресурс уже есть в assets приложения
                if (DeliverySystemHelper.checkAndroidAssetResource(assetManager, destination)) {
                    downloadedSize[0] += size;
                } else {
                    // Скачиваем, если файла нет или не совпадают размер либо хеш
                    File file = new File(destination);
                    // A download is needed when the file is missing, its length differs from a
                    // non-zero size, or its hash differs from a non-empty expected hash. Example:
                    // size 1024 and an existing 1000-byte file start a download.
                    if (!file.exists()
                            || (size != 0 && file.length() != size)
                            || (!TextUtils.isEmpty(md5)
                            && !md5.equals(DeliverySystemHelper.calcFileHash(file)))) {
                        // The key can contain subfolders, so the temp file's parent may need to be
                        // created. Doubled slashes from the join are collapsed.
                        final String tmpFileName = (storageFlag + "/" + key).replace("//", "/");
                        final String fullPath = destination;
                        final String fMd5 = md5;
                        temporaryFileNames.add(tmpFileName);

                        File tmpFile = new File(tmpFileName);
                        try {
                            File parent = tmpFile.getParentFile();
                            // A plain file standing where the temp folder should be is deleted
                            // first. If it cannot be deleted, the folder cannot be made.
                            if (parent != null && parent.exists() && !parent.isDirectory() && !parent.delete()) {
                                throw new IOException("Can't create temporary folder, because it's a write protected file: " + tmpFileName);
                            }
                            if (parent == null || !parent.exists() && !parent.mkdirs()) {
                                throw new IOException("Can't create parent folder for file: " + tmpFileName);
                            }
                            if (!parent.exists() || !parent.isDirectory()) {
                                throw new IOException("Parent folder was deleted after create: " + tmpFileName);
                            }
                            // Space is reserved only for a known size and a temp file that is
                            // still empty. setLength grows the file to exactly size bytes, and a
                            // non-empty temp file left from before is kept as it is.
                            if (size > 0 && (tmpFile.exists() || tmpFile.createNewFile()) && tmpFile.length() == 0) {
                                // Предварительно выделяем место под файл
                                RandomAccessFile raf = new RandomAccessFile(tmpFile, "rw");
                                try {
                                    raf.setLength(size);
                                } finally {
                                    raf.close();
                                }
                            }
                        } catch (IOException e) {
                            Log.e(TAG, "Got I/O error on reserving file space " + tmpFileName, e);
                            // Если папка пропала, продолжаем и пытаемся скачать дальше
                            if (e.getMessage() == null || !e.getMessage().startsWith("No such file or directory")) {
                                DeliverySystemHelper.deleteFileSafe(tmpFileName);
                                callback.onFail("Failed to reserve disk space: " + e.getMessage(),
                                        DeliverySystemErrorCode.NOT_REQUIRED_DISK_SPACE, null);
                                return;
                            }
                        }

                        final URL urlObject;
                        try {
                            urlObject = new URL(url);
                        } catch (MalformedURLException e) {
                            Log.e(TAG, "Failed to parse url " + url, e);
                            // A bad URL also returns before any task is submitted or the
                            // connection watcher is started.
                            callback.onFail("Failed to parse url " + url + ": " + e.getMessage(),
                                    DeliverySystemErrorCode.MANIFEST_ERROR, null);
                            return;
                        }

                        // Наполняем массив новым заданием
                        downloadAssetPackTasks.add(() -> {
                            // A task that starts after the request has been settled only clears
                            // the temp files that are still unclaimed.
                            if (callback.isResolved()) {
                                deleteTemporaryFiles(temporaryFileNames);
                                return;
                            }
                            if (cdnErrors.intValue() >= attemptCount) {
                                // Слишком много ошибок, работу прекратили, поэтому просто не будем ничего начинать
                                return;
                            }
                            // Claims the temp file for this task, so that cleanup of unstarted
                            // tasks leaves it alone.
                            temporaryFileNames.remove(tmpFileName);
                            try {
                                final long[] prevDownloaded = {0};
                                final boolean[] hasTotalSize = {true};
                                DeliverySystemHelper.DownloadDataParams downloadParams
                                        = new DeliverySystemHelper.DownloadDataParams(
                                        key, urlObject, tmpFileName, fMd5, cdnAttemptsCount, size);
                                DeliverySystemHelper.downloadAsset(httpClient, downloadParams, (downloaded, total) -> {
                                    // Tasks run in parallel on cdnExecutor, so the shared counters
                                    // are updated under the manager's monitor. deleteTemporaryFiles
                                    // uses the same monitor.
                                    final long currentDownloaded;
                                    final long currentTotal;
                                    synchronized (DeliverySystemManager.this) {
                                        // When the manifest gives no size, the size reported by
                                        // the server is added to the overall total, but only on
                                        // the first progress call for this file.
                                        if (size == 0 && hasTotalSize[0]) {
                                            // Добавляем total size файла к общей сумме
                                            totalDownloadSize[0] += total;
                                            hasTotalSize[0] = false;
                                        }
                                        // Учитываем только прирост с прошлого вызова
                                        downloadedSize[0] += downloaded - prevDownloaded[0];
                                        prevDownloaded[0] = downloaded;
                                        currentDownloaded = downloadedSize[0];
                                        currentTotal = totalDownloadSize[0];
                                    }
                                    // Reported outside the lock, using the values captured inside
                                    // it, so a slow listener does not block the other download
                                    // threads.
                                    progressListener.onProgress(currentDownloaded, currentTotal);
                                }, settings, connectionWatcher);
                                // Загрузка прошла успешно - перемещаем временный файл на место
                                File dest = new File(fullPath);
                                File parent = dest.getParentFile();
                                if (parent == null || !parent.exists() && !parent.mkdirs()) {
                                    throw new FileWriteException("Can't create parent folder for file " + fullPath);
                                }
                                // The file is moved into place only after the download returned
                                // without an exception. A failed rename is reported as
                                // NOT_REQUIRED_DISK_SPACE.
                                if (!new File(tmpFileName).renameTo(dest)) {
                                    throw new FileWriteException(
                                            "Can't move '" + tmpFileName + "' to destination '" + fullPath + "'");
                                }
                            } catch (WrongChecksumException e) {
                                Log.e(TAG, "The downloaded file from url " + urlObject + " has wrong checksum: " + e.getMessage());
                                // Удаляем файл, чтобы он не мешался
                                DeliverySystemHelper.deleteFileSafe(tmpFileName);
                                lastCdnError[0] = DeliverySystemErrorCode.WRONG_CHECKSUM;
                                errorKeys.append(";").append(key);
                                errorDetails.append("\n").append("The downloaded file from url ").append(urlObject).append(" has wrong checksum:").append(e.getMessage());
                                cdnErrors.incrementAndGet();
                            } catch (FileWriteException e) {
                                Log.e(TAG, "Got I/O error on saving file " + fullPath + ": " + e.getMessage());
                                // Удаляем временный файл
                                DeliverySystemHelper.deleteFileSafe(tmpFileName);
                                lastCdnError[0] = DeliverySystemErrorCode.NOT_REQUIRED_DISK_SPACE;
                                errorKeys.append(";").append(key);
                                errorDetails.append("\n").append("Got I/O error on saving file ").append(fullPath).append(": ").append(e.getMessage());
                                cdnErrors.incrementAndGet();
                            } catch (IOException e) {
                                Log.e(TAG, "Got network error on saving file " + fullPath + ": " + e.getMessage());
                                lastCdnError[0] = DeliverySystemErrorCode.NETWORK_ERROR;
                                errorKeys.append(";").append(key);
                                errorDetails.append("\n").append("Got network error on saving file ").append(fullPath).append(": ").append(e.getMessage());
                                cdnErrors.incrementAndGet();
                            }
                            // Уменьшаем количество активных задач и проверяем, не завершилась ли загрузка
                            synchronized (downloadAssetPacksThreadsActive) {
                                downloadAssetPacksThreadsActive[0]--;
                            }
                            downloadComplete.run();
                        });
                    } else {
                        downloadedSize[0] += size;
                    }
                }
            }
        }

        // Запускаем все задачи разом
        downloadAssetPacksThreadsActive[0] = downloadAssetPackTasks.size();
        connectionWatcher.start(context);
        // This first run settles the phase at once when no task was created, for example when
        // every file is already in place. It reports success, or MANIFEST_ERROR for entries
        // without a destination.
        downloadComplete.run();

        for (Runnable task : downloadAssetPackTasks) {
            cdnExecutor.execute(task);
        }
    }

    /**
     * Notifies Unity of a store error that is about to be retried. A serialization problem is only
     * logged and does not stop the retry.
     */
    private void sendRegularError(int code, String message) {
        try {
            CoreUtils.sendUnityMessage(
                    "PS.DeliverySystem.RegularError",
                    new JSONObject()
                            .put("code", code)
                            .put("message", message)
                            .toString());
        } catch (JSONException e) {
            Log.e(TAG, "JSON serialization error on sending regular error", e);
        }
    }

    /**
     * Returns the value only when it is a string. Missing keys and other types give null, so
     * {"url": 5} yields null.
     */
    private String getJsonKey(JSONObject object, String key) {
        try {
            Object resultObject = object.get(key);
            return resultObject instanceof String ? ((String) resultObject) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private String getJsonKey(JSONArray array, int index) {
        try {
            Object resultObject = array.get(index);
            return resultObject instanceof String ? ((String) resultObject) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Synchronized on the manager, the same monitor that guards the CDN progress counters.
     * Deletion failures are logged and the other files are still deleted.
     */
    private synchronized void deleteTemporaryFiles(List<String> temporaryFileNames) {
        for (String fileName : temporaryFileNames) {
            try {
                DeliverySystemHelper.deleteFileSafe(fileName);
            } catch (Exception e) {
                Log.e(TAG, "Failed to delete temporary file due to exception", e);
            }
        }
        // Очищаем массив, чтобы его не удалить дважды
        temporaryFileNames.clear();
    }
}
