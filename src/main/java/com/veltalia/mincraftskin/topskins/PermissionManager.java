package com.veltalia.mincraftskin.topskins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

public class PermissionManager {

    /** Asks for the storage write permission. Only an Activity can ask; other contexts do nothing. */
    public static void writeExternalPermission(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
