/*
 * Uses the provider's early creation as the start hook for native services and serves ShareApi
 * files read-only. onCreate sets up the lifecycle listener and the runtime receiver before it runs
 * the start listeners, so both are in place when those listeners run. query, insert, delete and
 * update do nothing and return null or zero.
 */
package com.zalvera.nativeservices;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.zalvera.nativeservices.core.ApplicationInitListener;
import com.zalvera.nativeservices.internal.ActivityLifecycleListener;
import com.zalvera.nativeservices.internal.NativeServicesRuntimeReceiver;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Declared in the manifest under "<package>.NativeServicesProvider". Android creates it when the
 * process starts, before the application's onCreate, which is where the native services start.
 * Start listeners are application meta-data entries named by their class, with the value
 * "com.zalvera.nativeservices.core.ApplicationInitListener".
 * It also serves the files that ShareApi hands to other apps: content://<authority>/shared/<name>
 * reads the private file "share.clip." + the hex hash of the name.
 */
public class NativeServicesProvider extends ContentProvider {
    private static final String TAG = "NativeServicesProvider";
    private static final String SHARED_PATH = "shared";

    @Override
    public boolean onCreate() {
        // The cast relies on the provider's application context being the Application object.
        Application application = (Application) getContext().getApplicationContext();
        ActivityLifecycleListener.register(application);
        NativeServicesRuntimeReceiver.register(application);
        runInitListeners(application);
        return true;
    }

    private static void runInitListeners(Application application) {
        Bundle metaData;
        try {
            // Without GET_META_DATA the returned info carries no meta-data bundle.
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to read the application meta-data", e);
            return;
        }
        if (metaData == null)
            return;
        for (String name : metaData.keySet()) {
            // Entries with any other value, such as ordinary string settings, are skipped.
            if (!ApplicationInitListener.class.getName().equals(metaData.get(name)))
                continue;
            // A listener needs an accessible no-argument constructor; if creating or casting it
            // fails, the error is logged and the next entry is still tried.
            try {
                ((ApplicationInitListener) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialized(application);
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "Failed to run start listener " + name, e);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // getFileExtensionFromUrl gives an empty string when the URI has no extension, e.g.
        // .../shared/photo.png gives png.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Unknown extensions fall back to a generic binary type.
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any other path shape, such as /shared/a/b or /other/x, is rejected.
        if (uri.getPathSegments().size() != 2 || !SHARED_PATH.equals(uri.getPathSegments().get(0)))
            throw new FileNotFoundException("No shared file at " + uri);
        String fileName = uri.getLastPathSegment();
        // The name is not used as a path: only its String.hashCode in hex picks the file, so the
        // writer must name the file the same way.
        File file = getContext().getFileStreamPath("share.clip." + Integer.toHexString(fileName.hashCode()));
        // Opened read-only whatever mode is asked; a missing file throws FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert gives no URI, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
