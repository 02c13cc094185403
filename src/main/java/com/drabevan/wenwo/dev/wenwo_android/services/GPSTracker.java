/*
 * Registers itself with the system LocationManager and keeps only the latest latitude and
 * longitude. startGps subscribes to whichever of the GPS and network providers are enabled and
 * seeds the position from each one's cached fix. Every later update from either provider
 * overwrites both values, so the last provider to report wins. stopUsingGPS removes this listener
 * from all providers.
 */
package com.drabevan.wenwo.dev.wenwo_android.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.drabevan.wenwo.dev.wenwo_android.WenwoApplication;

import timber.log.Timber;

/**
 * Follows the device position from the GPS and network providers. Until a fix arrives (or
 * without location permission) the position reads 0,0.
 */
public class GPSTracker implements LocationListener {
    /**
     * Passed to requestLocationUpdates as the minimum time (1 s) and distance (10 m) between
     * updates.
     */
    private static final long MIN_TIME_MS = 1000;
    private static final float MIN_DISTANCE_M = 10;

    private final LocationManager locationManager =
            (LocationManager) WenwoApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
    private double latitude;
    private double longitude;

    /**
     * Starts updates from each enabled provider and takes its last known fix at once.
     */
    @SuppressLint("MissingPermission")
    public void startGps() {
        try {
            // GPS is checked first. When both providers have a cached fix, the network fix is
            // applied second and is what the getters return at first.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null) {
                        onLocationChanged(last);
                    }
                }
            }
        } catch (SecurityException e) {
            // The catch sits outside the loop, so a SecurityException from one provider also
            // leaves the providers after it unregistered.
            Timber.d(e);
        }
    }

    public void stopUsingGPS() {
        locationManager.removeUpdates(this);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
