/*
 * Bridges Android runtime permission requests to Unity. The game passes an int that picks a
 * permission, and the answer goes back as a UnitySendMessage to the PermissionManager object with
 * the text PERMISSION_GRANTED or PERMISSION_DENIED. isPermissionGranted only checks the current
 * state. grantPermission either replies at once or adds a RequestFragment, which asks the system
 * and replies from its result callback. The int given to grantPermission serves both as the
 * permission selector and as the request code that the fragment later matches.
 */
package com.zalvera.wwr;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PermissionGranter {
    private static final String TAG = "PermissionGranter";
    private static final String UNITY_CALLBACK_GAMEOBJECT_NAME = "PermissionManager";
    private static final String UNITY_CALLBACK_METHOD_NAME =  "permissionRequestCallbackInternal";
    private static final String PERMISSION_GRANTED = "PERMISSION_GRANTED";
    private static final String PERMISSION_DENIED = "PERMISSION_DENIED";
    private static final String ARG_PERMISSION = "permission";
    private static final String ARG_REQUEST_CODE = "requestCode";

    
    
    /**
     * Only 0 is mapped, to WRITE_EXTERNAL_STORAGE. Any other value is logged and thrown, so
     * passing 1 raises an Exception with the message "Error. Unknown permissionEnum 1".
     */
    public static String getPermissionStringFromEnumInt(int permissionEnum) throws Exception {
        switch (permissionEnum) {
        case 0:
            return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        Log.e(TAG, "Error. Unknown permissionEnum " + permissionEnum);
        throw new Exception(String.format("Error. Unknown permissionEnum %d", permissionEnum) );
    }

    
    /**
     * An unknown enum value is not caught here, so the exception reaches the caller instead of
     * becoming a false result.
     */
    public static  boolean isPermissionGranted(Activity activity, int permissionEnum) throws Exception {
        String permission = getPermissionStringFromEnumInt(permissionEnum);

        Log.d(TAG, "call is permission granted " + permission);
        return activity.checkCallingOrSelfPermission( permission ) == PackageManager.PERMISSION_GRANTED ;
    }

    public static void grantPermission( Activity activity, final int PERMISSIONS_REQUEST_CODE   )  {
        Log.i(TAG, "grantPermission " + PERMISSIONS_REQUEST_CODE );
        try {
            final String permissionFromEnumInt = getPermissionStringFromEnumInt(PERMISSIONS_REQUEST_CODE);
            // When the permission is already held, Unity gets PERMISSION_GRANTED right away and no
            // fragment or system dialog is created.
            if (activity.checkCallingOrSelfPermission( permissionFromEnumInt ) == PackageManager.PERMISSION_GRANTED ) {
                Log.i(TAG, "already granted");
                UnityPlayer.UnitySendMessage( UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_GRANTED);
                return;
            }

            final FragmentManager fragmentManager = activity.getFragmentManager();
            // A fragment with no view receives the permission result. The request is made in
            // onStart, once the fragment is attached. Android adds only a public static fragment
            // class, so the fragment gets the permission and request code as arguments.
            final Fragment requestFragment = new RequestFragment();
            final Bundle arguments = new Bundle();
            arguments.putString(ARG_PERMISSION, permissionFromEnumInt);
            arguments.putInt(ARG_REQUEST_CODE, PERMISSIONS_REQUEST_CODE);
            requestFragment.setArguments(arguments);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Container id 0 attaches the fragment without placing it in any view.
            fragmentTransaction.add(0, requestFragment);
            fragmentTransaction.commit();
        }
        catch (Exception e) {
            // An unknown enum value lands here, and Unity receives PERMISSION_DENIED instead of an
            // exception.
            Log.w(TAG, String.format("Unable to request permission: %s", e.getMessage() ));
            UnityPlayer.UnitySendMessage( UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_DENIED);
        }
    }

    public static class RequestFragment extends Fragment {
        @Override
        public void onStart() {
            super.onStart();
            Log.i(TAG,"fragment start");
            final String[] permissions = new String[] { getArguments().getString(ARG_PERMISSION)};

            Log.i(TAG ,"fragment start " + permissions[0]);
            requestPermissions(permissions, getArguments().getInt(ARG_REQUEST_CODE));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
            Log.i(TAG ,"onRequestPermissionsResult");
            final int PERMISSIONS_REQUEST_CODE = getArguments().getInt(ARG_REQUEST_CODE);
            final FragmentManager fragmentManager = getFragmentManager();
            // Results for other request codes are ignored, and in that case the fragment stays
            // attached.
            if (requestCode != PERMISSIONS_REQUEST_CODE) {
                return;
            }
            // An empty grantResults array, as when the request is interrupted, counts as denied.
            // Only the first entry is read, since just one permission is requested.
            if (grantResults.length>0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.i(TAG, "PERMISSION_GRANTED");
                UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_GRANTED);
            }
            else {
                Log.i(TAG, "PERMISSION_DENIED");
                UnityPlayer.UnitySendMessage(UNITY_CALLBACK_GAMEOBJECT_NAME, UNITY_CALLBACK_METHOD_NAME, PERMISSION_DENIED);
            }

            // The fragment removes itself after replying, so a later grantPermission call that
            // needs the dialog adds a fresh one.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
        }
    }
}
