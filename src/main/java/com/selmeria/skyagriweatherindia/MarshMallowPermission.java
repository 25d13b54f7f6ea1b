/*
 * Wraps the camera and storage permission checks and requests for one activity. The check methods
 * report whether a permission is granted right now. Each request method either asks the system for
 * a permission dialog or shows a toast; the dialog's answer reaches the activity's
 * onRequestPermissionsResult with the matching request code.
 */
package com.selmeria.skyagriweatherindia;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests, for one activity, the camera and storage permissions that taking a picture
 * needs.
 */
public class MarshMallowPermission {

    /**
     * The distinct codes let the activity tell the camera answer (3) from the storage answer (4)
     * in onRequestPermissionsResult.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 4;

    private final Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForCamera() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForExternalStorage() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // As in BaseActivity: once a rationale is due, only a toast is shown and the user grants the
    // permission from the app settings.
    public void requestPermissionForCamera() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
            Toast.makeText(activity, "Camera permission is needed to take a picture. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            // With no rationale due, which covers the first request and a denial with "don't ask
            // again", the system is asked; after such a denial it answers denied without showing a
            // dialog.
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    public void requestPermissionForExternalStorage() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "Storage permission is needed to save a picture. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            // Same flow as the camera request, with the storage permission and its code.
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
        }
    }
}
