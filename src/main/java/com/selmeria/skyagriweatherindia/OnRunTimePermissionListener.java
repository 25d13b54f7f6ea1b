package com.selmeria.skyagriweatherindia;

/**
 * Result of BaseActivity's request for the mandatory permissions.
 */
public interface OnRunTimePermissionListener {

    void onPermissionGranted();

    /** At least one was denied and may be asked for again. */
    void onPermissionDenied();

    /** Denied with "don't ask again"; names the denied groups, e.g. "Storage, Camera". */
    void onPermissionDeniedForEver(String whichPermissionDenied);
}
