package com.zalvera.nativeservices.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zalvera.nativeservices.R;
import com.zalvera.nativeservices.Utils;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Функциональность, позволяющая дернуть Android Share API, для отсылки в разные мессенджеры и соцсети
 */
public final class ShareApi {
    private static final String TAG = "ShareApi";

    /**
     * Опубликовать строку текстового контента в соцсети
     *
     * @param text что хочется переслать получателю
     */
    public static void shareText(final String text) {
        // Empty text is logged and dropped, so no chooser appears.
        if (TextUtils.isEmpty(text)) {
            Utils.logE("NativeServicesShareAPIShareText error: text is empty");
            return;
        }

        // Posted to the Unity activity's UI thread. The caller returns before the chooser is
        // shown.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");

                //start the chooser for sharing
                UnityPlayer.currentActivity.startActivity(Intent.createChooser(intent,
                        UnityPlayer.currentActivity.getString(R.string.com_zalvera_nativeservices_share)));
            }
        });
    }

    /**
     * Опубликовать файл (хоть фото, хоть видео, хоть всё что угодно) по URL (из интернета),
     * с опциональным текстом
     * <p>
     * Поскольку сначала делает запрос в интернет на скачивание файла, то всё шарение не происходит
     * мгновенно, а форкается в фон и уведомляет если что пошло не так
     *
     * @param resourceUri откуда скачать контент
     * @param shareText   текст для пересыла с контентом
     */
    public static void shareResource(final String resourceUri, final String shareText) {
        // An empty URI is rejected before any download starts.
        if (TextUtils.isEmpty(resourceUri)) {
            Utils.logE("NativeServicesShareAPIShareResource error: resourceUri is empty");
            return;
        }

        // Android requires an AsyncTask to be created and executed on the UI thread. Its
        // onPostExecute then also runs there.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ShareResourceTask().execute(resourceUri, shareText);
            }
        });
    }

    /**
     * Опубликовать сырой блоб данных, сразу готовый к отправке
     *
     * @param data        что требуется переслать получателям (фото, видео, что угодно)
     * @param mimeType    его MIME тип (или null, чтобы отослать просто байты)
     * @param text опциональный текст, чтобы приложить к данным
     */
    public static void shareData(final byte[] data, final String mimeType, final String text) {
        // Null or zero-length data is rejected before a task is started.
        if (data == null || data.length == 0) {
            Utils.logE("NativeServicesShareAPIShareData error: data is empty");
            return;
        }

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Text and MIME type go through the constructor. The bytes are passed to execute
                // as the first and only parameter.
                new ShareDataTask(text, mimeType).execute(data);
            }
        });
    }

    /**
     * Together with the app's NativeServicesProvider allow to share data with binary mime type to
     * other apps by reading it from an InputStream
     *
     * @param inputStream is used to get byte stream
     * @param mime        should be binary content like a image/png or application/vnd.ms-excel
     * @param dataIntent  intent to configure
     * @throws IOException can occur while handling stream
     */
    private static void shareDataImpl(final InputStream inputStream, final String mime,
                                      final Intent dataIntent)
            throws IOException {
        final Context context = UnityPlayer.currentActivity.getApplicationContext();
        // A null or empty MIME type falls back to generic binary. For image/png the name is the
        // current millis plus ".png".
        final String mimeType = TextUtils.isEmpty(mime) ? "application/octet-stream" : mime;
        final String fileName = System.currentTimeMillis() + "." + MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(mimeType);

        OutputStream outputStream = null;
        try {
            // The bytes go to an app-private file named from the hex hash of fileName.
            // MODE_PRIVATE replaces an earlier file with the same name.
            outputStream = context.openFileOutput("share.clip." + Integer.toHexString(fileName.hashCode()), Context.MODE_PRIVATE);
            copy(inputStream, outputStream);
            outputStream.flush();

            final Uri uri = Uri.parse("content://" + context.getPackageName()
                    + ".NativeServicesProvider/shared/" + fileName);

            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            dataIntent.setType(mimeType);
            dataIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app picked by the user read the content URI. Without it the receiver cannot
            // open the stream.
            dataIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } finally {
            if (outputStream != null) {
                // The stream is closed even when the copy throws. An IOException from close
                // reaches the caller.
                outputStream.close();
            }
        }
    }

    /**
     * Copy input stream to output stream
     *
     * @param inputStream  source stream
     * @param outputStream target stream
     * @throws IOException can occur while handling stream
     */
    private static void copy(final InputStream inputStream,
                             final OutputStream outputStream)
            throws IOException {
        // The buffer holds 1024 bytes, and only len bytes are written because the last read may be
        // partial. For example, 2500 bytes are written as 1024, 1024 and 452.
        final byte[] buf = new byte[1024];
        int len;

        while ((len = inputStream.read(buf, 0, buf.length)) != -1) {
            outputStream.write(buf, 0, len);
        }
    }

    /**
     * Фоновая задача ShareAPI, которая сначала скачивает ресурс по URL, а затем шарит его
     */
    private static class ShareResourceTask extends AsyncTask<String, Void, Intent> {
        @Override
        protected Intent doInBackground(final String... params) {
            // params[0] is the download URL. params[1] is optional share text, attached only when
            // non-empty.
            final String resourceUri = params[0];
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);

            if (params.length > 1 && !TextUtils.isEmpty(params[1])) {
                final String shareText = params[1];
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            }

            InputStream inputStream = null;
            String mimeType = null;

            try {
                // The MIME type is guessed only from the URL's extension. No extension or an
                // unknown one leaves null, which becomes octet-stream.
                final String extension = MimeTypeMap.getFileExtensionFromUrl(resourceUri);

                if (!TextUtils.isEmpty(extension)) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }

                // The download runs here, on the background thread, before anything is shared.
                inputStream = new URL(resourceUri).openStream();
                shareDataImpl(inputStream, mimeType, shareIntent);
            } catch (final IOException e) {
                Log.e(TAG, "File I/O exception for " + resourceUri, e);
                Utils.logE("NativeServicesShareAPIShareResource download error: {0}", e.getMessage());
                // A null result tells onPostExecute to show nothing. The error is already logged.
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        // A close failure is only printed and does not change the result.
                        inputStream.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return shareIntent;
        }

        @Override
        protected void onPostExecute(final Intent shareIntent) {
            if (shareIntent == null) {
                return;
            }

            // This uses whichever activity is current when the task finishes, not when it was
            // started.
            final Activity currentUnityActivity = UnityPlayer.currentActivity;
            currentUnityActivity.startActivity(Intent.createChooser(shareIntent,
                    currentUnityActivity.getString(R.string.com_zalvera_nativeservices_share)));
        }
    }

    /**
     * Фоновая задача ShareAPI, которая шарит данные, подготовленные где-то в другом месте
     */
    private static class ShareDataTask extends AsyncTask<byte[], Void, Intent> {
        private String shareText;
        private String mimeType;

        ShareDataTask(final String shareText, final String mimeType) {
            this.shareText = shareText;
            this.mimeType = mimeType;
        }

        @Override
        protected Intent doInBackground(final byte[]... biData) {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);

            if (!TextUtils.isEmpty(shareText)) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            }

            InputStream is = null;

            try {
                is = new ByteArrayInputStream(biData[0]);
                shareDataImpl(is, mimeType, shareIntent);
            } catch (final IOException e) {
                Log.e(TAG, "File I/O exception for share data " + mimeType, e);
                Utils.logE("NativeServicesShareAPIShareData error: {0}", e.getMessage());
                return null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return shareIntent;
        }

        @Override
        protected void onPostExecute(final Intent shareIntent) {
            if (shareIntent == null) {
                return;
            }

            final Activity currentUnityActivity = UnityPlayer.currentActivity;
            currentUnityActivity.startActivity(Intent.createChooser(shareIntent,
                    currentUnityActivity.getString(R.string.com_zalvera_nativeservices_share)));
        }
    }
}
