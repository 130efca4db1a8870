/*
 * Finds the best enabled location provider and passes its last known fix, then its later updates,
 * to one caller-supplied listener. It also turns coordinates into a city or country name through
 * the platform geocoder. register keeps the location manager and its wrapping listener in static
 * fields, and unregister stops updates through those fields, so unregister only has an effect
 * after a register that got past its early returns. The name lookups share getAddress, which asks
 * for one address at a time.
 */
package com.game.GameVault.hall.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

public class LocationUtils {

    /**
     * Shared by register and unregister; static, so one registration is held for the whole
     * process.
     */
    private static LocationManager mLocationManager;
    private static LocationListener mListener;

    /**
     * Without location permission nothing is listened to and false is returned; the game asks for
     * the permission and MainActivity.onRequestPermissionsResult registers again. Else the best
     * enabled provider's last known location goes to the listener at once, then its updates.
     */
    public static boolean register(Context context, long minTime, float minDistance, final OnLocationChangeListener listener) {
        // Either fine or coarse permission is enough; only when both are missing does it return
        // false.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Empty Criteria with enabledOnly true gives any enabled provider, or null when none is
        // enabled, for example with location switched off.
        String provider = mLocationManager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return false;
        }
        Location location = mLocationManager.getLastKnownLocation(provider);
        if (location != null) {
            listener.getLastKnownLocation(location);
        }
        // Only location and status changes are forwarded to the caller's listener.
        mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }
        };
        // This overload delivers callbacks on the calling thread's Looper, so register must be
        // called from a thread that has one.
        mLocationManager.requestLocationUpdates(provider, minTime, minDistance, mListener);
        return true;
    }

    public static void unregister() {
        // The guard lets unregister run before any register or twice in a row; the manager is
        // kept, and only the listener is dropped.
        if (mLocationManager != null && mListener != null) {
            mLocationManager.removeUpdates(mListener);
            mListener = null;
        }
    }

    public static String getLocality(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        // An empty string means no address was found; getLocality itself can still give null when
        // the address has no city.
        return address == null ? "" : address.getLocality();
    }

    public static String getCountryName(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        return address == null ? "" : address.getCountryName();
    }

    /** The geocoder's first address for the point, or null when it finds none or fails. */
    private static Address getAddress(Context context, double latitude, double longitude) {
        try {
            // getFromLocation can block on the network and throw, for example when no geocoder
            // service is reachable; the catch below turns that into null.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
