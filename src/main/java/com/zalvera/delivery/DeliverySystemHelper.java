/*
 * Static helpers for fetching and unpacking delivery assets, plus small utilities for sizes,
 * networks, folders and URLs. downloadAsset streams a URL into a file with OkHttp and retries up
 * to the CDN attempt count. It resumes from a partial file with a Range header, reports progress
 * to a listener, and compares an MD5 hex digest with the expected hash. extractAsset copies one
 * asset into a destination file with the same digest check, either from the APK's AssetManager or
 * from an asset pack folder chosen by ExtractDataParams.setSource. During a download the
 * connection controller must be registered before the call executes, re-registered as data flows,
 * and unregistered after the flush.
 */
package com.zalvera.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.zalvera.delivery.DeliverySystemManager.WrongChecksumException;
import com.zalvera.delivery.assetpacks.IAssetPackManager;
import com.zalvera.nativeservices.core.CoreUtils;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Every method and nested class here is static, so callers use the class directly without creating
 * an instance.
 */
final class DeliverySystemHelper {
    private static final String TAG = "DeliverySystemHelper";
    private static final String CACHE_FOLDER = "dstemp";
    /**
     * Entry i names the unit reached after i divisions by 1024 in formatSizeInBytes, so nine units
     * cover bytes through YB.
     */
    private static final String[] FORMAT_SIZE_SUFFIXES = {"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};

    /**
     * Utility methods
     */

    static Activity getActivity() {
        // The Unity player keeps the current activity in a static field; throwing when it is null
        // lets callers use the result without their own null check.
        Activity activity = UnityPlayer.currentActivity;
        if (activity == null) throw new IllegalStateException("Unity activity not found");
        return activity;
    }

    static void sendErrorToCallback(DeliverySystemCallback callback, int errorCode, String message) {
        // The readable text is derived from the code, and the caller's message is passed on beside
        // both.
        callback.onFail(DeliverySystemErrorCode.errorMessageFromCode(errorCode), errorCode, message);
    }

    static void downloadAsset(OkHttpClient client, DownloadDataParams params, ProgressListener listener, DeliverySystemSettings settings,
                              IHttpConnectionController httpConnectionController)
            throws IOException, WrongChecksumException, FileWriteException {

        // Each loop pass spends one attempt. A pass that ends in DeliveryInterruptedException
        // refunds its attempt. With zero or fewer attempts the loop never runs and the method
        // returns without touching the file.
        int attemptsCount = settings.getCdnAttemptsCount();
        // A fileSize of 0 means the size is unknown; it may be filled in later from
        // Content-Length.
        long fileSize = params.fileSize;
        int minBytesForTimeout = settings.getCdnMinBytesForTimeout();

        while (attemptsCount > 0) {
            boolean needWait = false;

            attemptsCount--;

            InputStream responseInputStream = null;
            FileOutputStream outputStream = null;
            Call loadCall = null;
            Response response = null;
            MessageDigest messageDigest = null;

            File file = new File(params.destinationPath);

            // The digest exists only when an expected hash is given. If MD5 is unavailable it
            // stays null, and the check after the download is skipped.
            if (!TextUtils.isEmpty(params.hash)) {
                try {
                    messageDigest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    Log.e(TAG, "Failed to get MD5 digest", e);
                }
            }

            long writeSize = 0;
            // An existing file is a resume point. It is discarded if it is empty or already as
            // large as a known size. For example, with fileSize 1000 and a 1000-byte file, the
            // file is deleted and the download starts at 0.
            if (file.exists()) {
                writeSize = file.length();
                // When fileSize is unknown (0), only an empty file is deleted, because the second
                // condition needs fileSize > 0.
                if (writeSize == 0 || (writeSize >= fileSize && fileSize > 0)) {
                    file.delete();
                    writeSize = 0;
                } else if (attemptsCount < params.attemptsCount - 1) {
                    // Not the first attempt: download from the beginning
                    writeSize = 0;
                }
            }

            try {
                // A path with no parent, or a parent folder that can't be created, raises
                // FileWriteException. It is caught below like any other write failure and retried
                // while attempts remain.
                if (file.getParentFile() == null || !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                    throw new FileWriteException("Can't create parent folder for file " + params.destinationPath);
                }

                String userInfo = params.sourceUrl.getUserInfo();
                URL url = params.sourceUrl;
                String host = null;
                // User info holds the address to connect to, the original host goes to the Host header
                if (!TextUtils.isEmpty(userInfo)) {
                    try {
                        // The host is captured before the rewrite. If building the new URL fails,
                        // the original URL is still used, but it is sent with the Host header.
                        host = url.getHost();
                        String urlString = url.toString();
                        urlString = urlString.replace("//" + userInfo + "@" + host, "//" + userInfo);
                        url = new URL(urlString);
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to modify ip in url " + url);
                    }
                }

                // Execute the request
                final Request.Builder rangeBuilder = new Request.Builder().url(url);

                // Send the original host in the Host header
                if (!TextUtils.isEmpty(host)) {
                    rangeBuilder.addHeader("Host", host);
                }

                // Create Range request header
                if (writeSize > 0) {
                    // The request asks for bytes from writeSize to the end. For a 400-byte file
                    // the header is "bytes=400-".
                    rangeBuilder.addHeader("Range", "bytes=" + writeSize + "-");
                }

                final Request request = rangeBuilder.build();

                loadCall = client.newCall(request);
                // The call is registered before execute so the controller can time out a request
                // that is blocked while connecting.
                httpConnectionController.registerConnection(loadCall);

                response = loadCall.execute();

                // Only partial content and OK are accepted
                boolean isPartialContent = false;
                int responseCode = response.code();
                // A 206 reply means the server honoured the Range. The bytes already on disk are
                // hashed first, so the final digest covers the whole file and not only the new
                // part.
                if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    if (messageDigest != null) {
                        // Feed the already downloaded part into the digest
                        calcFileHash(file, messageDigest);
                    }
                    isPartialContent = true;
                } else {
                    // Any status other than 200 or 206 becomes an IOException and is retried while
                    // attempts remain.
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        throw new IOException("Http error with status code " + responseCode);
                    }
                }

                // OK but in http response body is empty
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    throw new IOException("Response haven't body");
                }

                // Full content is written from the beginning
                if (!isPartialContent) {
                    writeSize = 0;
                }

                // Take expected file size from the response if unknown
                if (fileSize == 0) {
                    // The header defaults to "0", which leaves fileSize unknown. For a 206 reply
                    // after 400 bytes with Content-Length 600, fileSize becomes 1000.
                    final String sizeString = response.header("Content-Length", "0");
                    if (!TextUtils.isEmpty(sizeString)) {
                        try {
                            long contentLength = Long.parseLong(sizeString);
                            if (contentLength > 0) {
                                // A 206 body holds only the rest of the file
                                fileSize = writeSize + contentLength;
                            }
                        } catch (NumberFormatException ignored) {
                            Log.w(TAG, "Content-Length header is wrong number " + sizeString);
                        }
                    }
                }

                // Report initial progress
                if (fileSize > 0) {
                    listener.onProgress(writeSize, fileSize);
                }

                // Get an input stream for the servers response
                responseInputStream = responseBody.byteStream();

                try {
                    // The append flag equals isPartialContent. A 206 reply adds to the existing
                    // bytes, while a 200 reply truncates the file and rewrites it from the start.
                    outputStream = new FileOutputStream(file, isPartialContent);
                } catch (Exception e) {
                    throw new FileWriteException(e.getMessage());
                }

                if (messageDigest != null) {
                    // Digest data read from the input stream
                    responseInputStream = new DigestInputStream(responseInputStream, messageDigest);
                }

                // The read buffer is 512 KB.
                byte data[] = new byte[512 * 1024];
                int bytesRead;
                int bytesWrittenAfterLastTimeoutDrop = 0;
                while ((bytesRead = responseInputStream.read(data)) != -1) {
                    writeSize += bytesRead;
                    try {
                        outputStream.write(data, 0, bytesRead);
                    } catch (Exception e) {
                        throw new FileWriteException(e.getMessage());
                    }

                    bytesWrittenAfterLastTimeoutDrop += bytesRead;
                    // The controller's timeout is refreshed each time at least minBytesForTimeout
                    // bytes have arrived. With a 1 MB threshold and full 512 KB reads, that is
                    // every second read, so a steady slow transfer isn't cut off.
                    if (bytesWrittenAfterLastTimeoutDrop >= minBytesForTimeout) {
                        // reset timeout for current connection
                        httpConnectionController.registerConnection(loadCall);
                        bytesWrittenAfterLastTimeoutDrop = 0;
                    }

                    // Report progress
                    if (fileSize > 0) {
                        // The value is clamped so reported progress never goes past the expected
                        // size, even if the server sends more bytes.
                        listener.onProgress(Math.min(writeSize, fileSize), fileSize);
                    } else {
                        // With an unknown size, both values equal the bytes so far, so the
                        // listener still sees growth.
                        listener.onProgress(writeSize, writeSize);
                    }
                }

                try {
                    outputStream.flush();
                } catch (Exception e) {
                    throw new FileWriteException(e.getMessage());
                }
                // Unregister connection to disable timeout
                httpConnectionController.unregisterConnection(loadCall);

                if (fileSize > 0) {
                    // The final report is a full-progress value for a known size, whatever the
                    // clamped count last sent.
                    listener.onProgress(fileSize, fileSize);
                }

                // Verify hash
                if (messageDigest != null && !TextUtils.isEmpty(params.hash)) {
                    // Get digest from the file
                    String digest = hashToString(messageDigest.digest());
                    // Compare with expected digest
                    if (!params.hash.equals(digest)) {
                        throw new WrongChecksumException(params.hash, digest);
                    }
                }
                // Returning exits the retry loop, and the finally block below still closes the
                // streams and the response.
                return;
            } catch (DeliveryInterruptedException e) {
                // The refunded attempt means time spent paused or in the background doesn't use up
                // retries; the wait itself happens after finally has closed the resources.
                Log.i(TAG, "Wait for application resumed");
                // Need wait for unpause/foreground application process
                needWait = true;
                // Increase attempt count
                attemptsCount++;
            } catch (WrongChecksumException e) {
                Log.e(TAG, "Downloaded asset " + params.assetKey + " has wrong checksum");
                // The error is rethrown once no attempts remain; otherwise the loop
                // retries. The bad file stays on disk, and the next pass deletes it or rewrites it
                // from the start.
                if (attemptsCount <= 0) {
                    throw e;
                }
            } catch (FileWriteException e) {
                Log.e(TAG, "Error asset save " + params.assetKey + ": " + e.toString());

                if (attemptsCount <= 0) {
                    throw e;
                }
            } catch (IOException e) {
                Log.e(TAG, "Error asset download " + params.assetKey + ": " + e.toString());

                if (attemptsCount <= 0) {
                    throw e;
                }
            } catch (ClassCastException e) {
                // On the last attempt this is rethrown as IOException, so callers only see the
                // method's declared exception types.
                Log.e(TAG, "Error asset download " + params.assetKey + ": " + e.toString());

                if (attemptsCount <= 0) {
                    throw new IOException("OkHttp ClassCastException " + e.getMessage());
                }
            } finally {
                // Close all streams
                if (outputStream != null) {
                    try {
                        // The output file is closed first. Closing the (possibly digest-wrapped)
                        // input stream then closes the response body stream. Closing the Response
                        // releases the connection.
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (responseInputStream != null) {
                    try {
                        responseInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (response != null) {
                    response.close();
                }
            }

            // Wait if needed
            if (needWait) {
                // The thread blocks here only after the failed pass's resources are closed, and
                // then the loop runs the refunded attempt.
                CoreUtils.waitForActiveUnity();
                Log.i(TAG, "Resume downloading");
            }
        }
    }

    static void extractAsset(ExtractDataParams params) throws IOException, WrongChecksumException {
        // Check possible for only download without extract
        if (!params.useExtract) {
            // When useExtract is false the method only checks that the asset exists. A null
            // assetRoot means APK assets, where opening and closing the asset throws IOException
            // if it is missing. Otherwise the pack folder is checked on disk.
            if (params.assetRoot == null) {
                InputStream inputStream = params.assetManager.open(params.assetKey);
                inputStream.close();
            } else {
                File asset = new File(params.assetRoot, params.assetKey);
                if (!asset.exists()) {
                    throw new IOException("Asset " + params.assetKey + " doesn't exist in asset pack");
                }
            }

            return;
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        File destinationFile = params.destination;
        // An existing destination is kept as is and not re-verified. This is why failed copies
        // delete it below.
        if (destinationFile.exists()) {
            return;
        }

        // The result of mkdirs is not checked; a missing folder shows up as the FileOutputStream
        // failure on the next line.
        destinationFile.getParentFile().mkdirs();

        try {
            // The output file is created before the source is opened. If opening the source fails,
            // the IOException handler deletes this empty file.
            outputStream = new FileOutputStream(destinationFile);

            // Load asset
            if (params.assetRoot == null) {
                inputStream = params.assetManager.open(params.assetKey);
            } else {
                // A non-null assetRoot points at an asset pack stored as plain files, so the key
                // is resolved as a path under it.
                inputStream = new FileInputStream(new File(params.assetRoot, params.assetKey));
            }

            MessageDigest md = null;
            if (!TextUtils.isEmpty(params.hash)) {
                try {
                    md = MessageDigest.getInstance("MD5");
                    inputStream = new DigestInputStream(inputStream, md);
                } catch (NoSuchAlgorithmException e) {
                    Log.e(TAG, "Failed to get MD5 digest", e);
                }
            }

            byte data[] = new byte[128 * 1024];

            int bytesRead;
            // Read asset
            while ((bytesRead = inputStream.read(data)) != -1) {
                // write asset
                outputStream.write(data, 0, bytesRead);
            }

            // Verify hash
            if (md != null && !TextUtils.isEmpty(params.hash)) {
                // Get digest from the file
                String digest = hashToString(md.digest());
                // Compare with expected digest
                if (!params.hash.equals(digest)) {
                    throw new WrongChecksumException(params.hash, digest);
                }
            }
        } catch (WrongChecksumException e) {
            // Removing the bad file matters, because an existing destination makes the next call
            // return early without copying or checking.
            if (params.destination.exists()) {
                params.destination.delete();
            }

            Log.e(TAG, "Asset " + params.assetKey + " has wrong checksum");
            throw e;
        } catch (IOException e) {
            if (params.destination.exists()) {
                params.destination.delete();
            }

            Log.e(TAG, "Error Asset Copy " + params.assetKey + ": " + e.toString());
            throw e;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lines are joined without their terminators, so "a\nb" becomes "ab". The stream is read to
     * the end but not closed here.
     */
    static String streamToString(final InputStream is) throws IOException {
        final StringBuilder sb = new StringBuilder();
        final Charset encoding = Charset.forName("UTF-8");
        final BufferedReader reader = new BufferedReader(new InputStreamReader(is, encoding));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * The loop body is empty because DigestInputStream updates the digest as bytes are read. On an
     * IOException the digest keeps whatever was read before the error.
     */
    static void calcFileHash(File file, MessageDigest messageDigest) {
        InputStream inputStream = null;
        try {
            inputStream = new DigestInputStream(new FileInputStream(file), messageDigest);
            byte[] buffer = new byte[128 * 1024];
            while (inputStream.read(buffer) != -1) {
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to read file in path " + file.getAbsolutePath(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the lowercase hex MD5 of the file, or null if MD5 is unavailable. A file that can't
     * be opened is logged inside the helper, so the result is the digest of no bytes.
     */
    static String calcFileHash(File file) {
        String result = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            calcFileHash(file, messageDigest);

            result = hashToString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "Failed to get MD5 digest", e);
        }

        return result;
    }

    static boolean isLaunchActivity(Activity activity) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // The activity counts as the launcher when its class name equals the component of the
        // package's launch intent. A missing intent or component gives false.
        return launchIntent != null && launchIntent.getComponent() != null
                && activity.getClass().getName().equals(launchIntent.getComponent().getClassName());
    }

    // Not optimal, but ok
    static String formatSizeInBytes(long size, int precision) {
        // Negative sizes are formatted as a minus sign plus the positive size.
        if (size < 0) {
            return "-" + formatSizeInBytes(-size, precision);
        }

        float filesize = size;
        int sizeIndex = 0;

        int roundValue = (int) Math.pow(10, precision);
        // The size is rounded to the requested precision before the comparison, so a value that
        // would print as 1000 moves up a unit. For example, 1536 with precision 1 gives 1.5 and
        // "1.5 KB", and 1023 with precision 0 gives "1 KB".
        float roundedSize = (float) Math.round(filesize * roundValue) / roundValue;

        while (roundedSize >= 1000f) {
            filesize /= 1024;

            sizeIndex++;
            roundedSize = (float) Math.round(filesize * roundValue) / roundValue;
        }

        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        return String.format("%1$." + precision + "f %2$s", filesize, FORMAT_SIZE_SUFFIXES[sizeIndex]);
    }

    /**
     * A network counts if it has validated internet access, or if it is any VPN. With
     * unmeteredOnly, it must also be one that the CDN's socket factory may use. A missing
     * permission returns false.
     */
    static boolean getNetworkReachability(Context context, boolean unmeteredOnly) {
        try {
            // The loop returns on the first qualifying network. A null ConnectivityManager or an
            // empty network list gives false.
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                for (Network network : cm.getAllNetworks()) {
                    final NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    if (capabilities != null
                            && ((capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))) {
                        if (!unmeteredOnly) return true;
                        else if (DeliverySystemHttpClientFactory.isUnmeteredNetwork(cm, network)) {
                            return true;
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "Need permission ACCESS_NETWORK_STATE to be added in Manifest");
        }

        return false;
    }

    static File getTempDownloadDir(Context context) throws IOException {
        File cache;
        // Mounted external storage gives the external cache, and otherwise the internal cache. The
        // dstemp subfolder is created inside the chosen one.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            cache = context.getExternalCacheDir();
        } else {
            cache = context.getCacheDir();
        }
        cache = new File(cache, DeliverySystemHelper.CACHE_FOLDER);

        if (!cache.exists() && !cache.mkdirs()) {
            throw new IOException("Failed to create cache directory");
        }

        // A plain file sitting at the folder path is deleted and replaced with a directory. Each
        // failure has its own message.
        if (!cache.isDirectory()) {
            if (!cache.delete()) {
                throw new IOException("Cache directory is read-only file");
            }
            if (!cache.mkdirs()) {
                throw new IOException("Cache directory is write-protected");
            }
        }

        return cache;
    }

    static String getPersistentDataPath(Context context) {
        // The external app files folder is preferred, and the internal files folder is used when
        // the external one is unavailable (null).
        File file = context.getExternalFilesDir(null);
        if (file == null) {
            file = context.getFilesDir();
        }

        return file.getAbsolutePath();
    }

    static boolean checkAndroidAssetResource(AssetManager assetManager, String resource) {
        final String JAR_URL_PREFIX = "jar:file:///";
        final String ASSET_URL_PREFIX = "/assets/";
        if (resource.startsWith(JAR_URL_PREFIX)) {
            int assetsIndex = resource.indexOf("!" + ASSET_URL_PREFIX);
            if (assetsIndex <= 0) {
                return false;
            }
            String assetPath = resource.substring(assetsIndex + ("!" + ASSET_URL_PREFIX).length());
            try (InputStream ignored = assetManager.open(assetPath)) {
                return true;
            } catch (IOException ignored) {
                Log.w(TAG, "Asset resource not found " + resource);
            }
        }
        return false;
    }

    static void deleteFileSafe(String path) {
        final File file = new File(path);
        // Failures are only logged and never thrown, so callers can use this during cleanup.
        if (file.exists() && !file.delete()) {
            Log.e(TAG, "Failed to safe remove file at path " + file);
        }
    }

    /**
     * Joins two parts with exactly one slash: ("a","b") and ("a/","/b") both give "a/b". A null
     * additionalPath gives null, and a null baseUrl returns additionalPath unchanged.
     */
    @SuppressWarnings("SameParameterValue")
    static String concatenateUrl(String baseUrl, String additionalPath) {
        if (additionalPath == null) {
            return null;
        }
        if (baseUrl == null) {
            return additionalPath;
        }

        StringBuilder url = new StringBuilder(baseUrl);
        boolean baseHasSlash = baseUrl.endsWith("/");
        boolean additionalHasSlash = additionalPath.startsWith("/");
        if (!baseHasSlash && !additionalHasSlash) {
            url.append("/");
        }

        if (baseHasSlash && additionalHasSlash) {
            url.append(additionalPath.substring(1));
        } else {
            url.append(additionalPath);
        }

        return url.toString();
    }

    /**
     * Convert bytes to hex string
     */
    private static String hashToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Adding 0x100 forces three hex digits, and dropping the first leaves a zero-padded
            // pair. For example, 0x0A becomes "10a" and then "0a".
            sb.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    private static String getExtension(String path) {
        final int dot = path.lastIndexOf(".");
        String extension = "";
        // The extension keeps its dot. A dot at index 0, as in ".cfg", counts as part of the name,
        // so the result is "".
        if (dot > 0) {
            extension = path.substring(dot);
        }
        return extension;
    }

    private static String getNameWithoutExtension(String path) {
        final int dot = path.lastIndexOf(".");
        String name = path;
        // Like getExtension, a leading dot is not treated as a separator, so ".cfg" is returned
        // whole.
        if (dot > 0) {
            name = path.substring(0, dot);
        }
        return name;
    }

    private static String getParentDirectory(String path) {
        final int slash = path.lastIndexOf("/");
        String parent = "";
        // A slash at index 0, as in "/file", gives an empty parent, the same result as a path with
        // no slash.
        if (slash > 0) {
            parent = path.substring(0, slash);
        }
        return parent;
    }

    /**
     * downloadAsset reads these private fields directly as the outer class. attemptsCount is only
     * used to tell the first pass from later ones: with 3 attempts, the first pass sees 2 left and
     * may resume, and later passes restart from byte 0.
     */
    @SuppressWarnings("unused")
    public static class DownloadDataParams {
        private String assetKey;
        private URL sourceUrl;
        private String destinationPath;
        private String hash;
        private int attemptsCount;
        private long fileSize;

        public DownloadDataParams(String assetKey, URL sourceUrl, String destinationPath,
                                  String hash, int attemptsCount, long fileSize) {
            this.assetKey = assetKey;
            this.sourceUrl = sourceUrl;
            this.destinationPath = destinationPath;

            this.hash = hash;
            this.attemptsCount = attemptsCount;
            this.fileSize = fileSize;
        }
    }

    /**
     * Construct this, then call setEntry and setSource before extractAsset. setEntry depends on
     * useExtract, so the destination is null when the asset is only checked.
     */
    public static class ExtractDataParams {
        private AssetManager assetManager;

        private boolean useExtract;

        private String assetKey;
        private File destination;
        private String hash;

        private File assetRoot;

        public ExtractDataParams(AssetManager assetManager, boolean useExtract) {
            this.assetManager = assetManager;
            this.useExtract = useExtract;
        }

        public void setEntry(JSONObject entry) {
            // optString returns "" for missing keys, so an entry without a hash skips digest
            // checking in extractAsset.
            assetKey = entry.optString("key");
            hash = entry.optString("hash");
            destination = useExtract ? new File(entry.optString("destination")) : null;
        }

        public boolean setSource(IAssetPackManager manager, String assetPackName) {
            // Returns false when the pack has no location. When the pack is located but not stored
            // as plain files, the method returns true with a null assetRoot, so extractAsset reads
            // from the APK's AssetManager instead.
            AssetPackLocation location = manager.getPackLocation(assetPackName);

            if (location == null) {
                assetRoot = null;
                return false;
            }

            String assetsPath = null;
            // Storage method 0: the pack is stored as plain files
            if (location.packStorageMethod() == 0) {
                assetsPath = location.assetsPath();
            }
            assetRoot = TextUtils.isEmpty(assetsPath) ? null : new File(assetsPath);
            return true;
        }
    }
}
