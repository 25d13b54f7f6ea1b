/*
 * Checks how BaseActivity picks between two locations and how it records provider status, using a
 * set-up LoginActivity as the concrete BaseActivity. Test locations carry only a provider, a time
 * and an accuracy, so the cases differ only in those three values. The provider flags live in the
 * shared GPSGeocodingManager.Instance, so the status test resets them when it finishes.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;

import com.selmeria.skyagriweatherindia.locationservices.GPSGeocodingManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BestLocationTest extends AppTestCase {

    /**
     * Sets only provider, time and accuracy; every other field keeps the Location default.
     */
    private static Location fix(String provider, long time, float accuracy) {
        Location location = new Location(provider);
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    /** BaseActivity.getBestLocation: age beyond a minute decides, then accuracy, then provider. */
    @Test
    public void bestLocationWeighsAgeAccuracyAndProvider() {
        // LoginActivity is set up only to obtain a BaseActivity instance.
        BaseActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String gps = LocationManager.GPS_PROVIDER;
        long now = 10_000_000L;
        Location current = fix(gps, now, 50);

        // When one side is null the other is returned, and when both are null the result is null.
        Location fresh = fix(gps, now, 1);
        assertSame(fresh, activity.getBestLocation(fresh, null));
        assertSame(current, activity.getBestLocation(null, current));
        assertNull(activity.getBestLocation(null, null));

        // More than 60 s newer wins even at 500 against 50 accuracy, and more than 60 s older
        // loses even at 1.
        Location muchNewerWorse = fix(gps, now + 61_000, 500);
        assertSame(muchNewerWorse, activity.getBestLocation(muchNewerWorse, current));
        Location muchOlderBetter = fix(gps, now - 61_000, 1);
        assertSame(current, activity.getBestLocation(muchOlderBetter, current));

        // Within the minute, better accuracy wins even when the location is older and comes from
        // another provider. Worse and older loses, and equal accuracy that is newer wins.
        Location olderBetter = fix(LocationManager.NETWORK_PROVIDER, now - 30_000, 20);
        assertSame(olderBetter, activity.getBestLocation(olderBetter, current));
        Location olderWorse = fix(gps, now - 30_000, 60);
        assertSame(current, activity.getBestLocation(olderWorse, current));
        Location newerAsGood = fix(LocationManager.NETWORK_PROVIDER, now + 30_000, 50);
        assertSame(newerAsGood, activity.getBestLocation(newerAsGood, current));

        // Newer but less accurate: 140 against 50 is 90 worse and is kept only when the provider
        // matches. 151 is 101 worse and loses whatever the provider.
        Location newerWorseSameProvider = fix(gps, now + 30_000, 140);
        assertSame(newerWorseSameProvider, activity.getBestLocation(newerWorseSameProvider, current));
        Location newerWorseOtherProvider = fix(LocationManager.NETWORK_PROVIDER, now + 30_000, 140);
        assertSame(current, activity.getBestLocation(newerWorseOtherProvider, current));
        Location newerMuchWorse = fix(gps, now + 30_000, 151);
        assertSame(current, activity.getBestLocation(newerMuchWorse, current));
    }

    /** A provider's status change sets that provider's flag alone. */
    @Test
    public void statusChangeSetsItsOwnProvidersFlag() {
        BaseActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Instance is shared across tests, so the flags are set to known values here and cleared
        // in finally.
        GPSGeocodingManager.Instance.setGPSEnabled(true);
        GPSGeocodingManager.Instance.setNetworkEnabled(false);
        try {
            // OUT_OF_SERVICE on GPS clears only the GPS flag, and AVAILABLE on network then sets
            // only the network flag.
            activity.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
            assertFalse(GPSGeocodingManager.Instance.isGPSEnabled());
            assertFalse(GPSGeocodingManager.Instance.isNetworkEnabled());
            activity.onStatusChanged(LocationManager.NETWORK_PROVIDER, LocationProvider.AVAILABLE, null);
            assertTrue(GPSGeocodingManager.Instance.isNetworkEnabled());
            assertFalse(GPSGeocodingManager.Instance.isGPSEnabled());
        } finally {
            GPSGeocodingManager.Instance.setGPSEnabled(false);
            GPSGeocodingManager.Instance.setNetworkEnabled(false);
        }
    }
}
