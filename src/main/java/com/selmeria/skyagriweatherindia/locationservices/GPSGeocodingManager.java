/*
 * Holds process-wide location values in the single enum constant, so every caller reads and writes
 * the same fields through Instance. Each setter replaces one value, and nothing here computes or
 * checks them. Until they are set, the manager is null, the accuracy is 0 and both provider flags
 * are false.
 */
package com.selmeria.skyagriweatherindia.locationservices;

import android.location.LocationManager;

/**
 * Process-wide location state shared by every activity: the one LocationManager, the best fix so
 * far (0, 0 until there is one) and whether the GPS and network providers are enabled.
 */
public enum GPSGeocodingManager {
    /**
     * The only constant; the JVM creates it once, on first use of the enum.
     */
    Instance;

    private LocationManager locationManager;
    private double latitude;
    private double longitude;
    private double accuracy;
    private boolean isGPSEnabled;
    private boolean isNetworkEnabled;

    public LocationManager getLocationManager() {
        return locationManager;
    }

    /**
     * getLocationManager returns null until this is called.
     */
    public void setLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public boolean isGPSEnabled() {
        return isGPSEnabled;
    }

    public void setGPSEnabled(boolean isGPSEnabled) {
        this.isGPSEnabled = isGPSEnabled;
    }

    public boolean isNetworkEnabled() {
        return isNetworkEnabled;
    }

    public void setNetworkEnabled(boolean isNetworkEnabled) {
        this.isNetworkEnabled = isNetworkEnabled;
    }
}
