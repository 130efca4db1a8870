/*
 * Callback contract for location updates, provider status changes and a last-known location
 * result.
 */
package com.game.GameVault.hall.location;

import android.location.Location;
import android.os.Bundle;

public interface OnLocationChangeListener {
        void onLocationChanged(Location location);
        void onStatusChanged(String provider, int status, Bundle extras);
        void getLastKnownLocation(Location location);
    }
