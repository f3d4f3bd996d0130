package ii.co.hotmobile.HotMobileApp.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Asks the system's LocationManager for location updates from its enabled GPS and network
 * providers (GPS needs ACCESS_FINE_LOCATION) and passes each fix to the listener, until removeLocationManagerListener is called.
 * Without a location permission no update is asked for and the listener hears nothing. Updates
 * arrive on the main thread, whatever thread built this.
 */
public class LocationManagerProvider implements LocationListener {

    private final LocationManager locationManager;
    private final LocationListenerUpdate listener;

    public interface LocationListenerUpdate {
        void onUpdateChanged(Location location);
    }

    public LocationManagerProvider(Context context, LocationListenerUpdate listener) {
        this.listener = listener;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = fine || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (locationManager != null) {
            // GPS needs the fine permission; the network provider takes either.
            if (fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
            }
            if (coarse && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this, Looper.getMainLooper());
            }
        }
    }

    public void removeLocationManagerListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        listener.onUpdateChanged(location);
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
