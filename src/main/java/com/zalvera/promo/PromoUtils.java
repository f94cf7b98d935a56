/*
 * Decodes the image file named by a URI's path into a Bitmap. A missing or unopenable file is
 * reported by exception, while a decoding failure is logged and reported by a null result.
 */
package com.zalvera.promo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

@SuppressWarnings({"WeakerAccess", "JavaDoc"})
public final class PromoUtils {
    private static final String TAG = "PixPromoData";

    public static Bitmap loadImage(@NonNull Context context, @NonNull Uri uri) throws FileNotFoundException {
        // Only the path part of the URI is used; the scheme and authority are never consulted.
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            throw new FileNotFoundException("File path is empty");
        }

        File file = new File(path);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            return BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Exception e) {
            Log.e(TAG, "Failed to decode image " + path, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to close image file " + path, e);
                }
            }
        }
        return null;
    }
}
