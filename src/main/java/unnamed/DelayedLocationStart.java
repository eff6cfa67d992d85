package unnamed;

import android.content.Context;
import android.location.LocationManager;

import com.mc.miband1.NotifyLocationService;

/**
 * Starts the location updates of the service, at most one every intervalMillis. Without the
 * location permission, or without a provider, tracking stops with a warning.
 */
public final class DelayedLocationStart implements Runnable {
    public final NotifyLocationService service;
    public final long intervalMillis;

    public DelayedLocationStart(NotifyLocationService service, long intervalMillis) {
        this.service = service;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void run() {
        try {
            LocationManager manager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
            String provider = service.getLocationProviderName();
            if (manager == null || provider == null) {
                service.stopTracking(true);
                return;
            }
            // Restarting replaces the interval of earlier updates.
            manager.removeUpdates(service);
            manager.requestLocationUpdates(provider, intervalMillis, 0f, service);
            service.running = true;
        } catch (SecurityException e) {
            service.stopTracking(true);
        }
    }
}
