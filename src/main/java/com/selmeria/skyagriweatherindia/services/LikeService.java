/*
 * Android service that refuses binding, since onBind returns null; it declares extra keys for a
 * notification ID and image URL.
 */
package com.selmeria.skyagriweatherindia.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LikeService extends Service {
    private static final String NOTIFICATION_ID_EXTRA = "notificationId";
    private static final String IMAGE_URL_EXTRA = "imageUrl";

    public LikeService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
