/*
 * Runs the location step of a weather service as two tasks chosen by kind. Kind 0 gets the
 * location manager and checks location permission. It then uses the first recent last-known fix
 * from gps, passive or network. If none is recent enough, it installs fresh listeners on all three
 * providers and posts kind 1 to the main looper for 10 seconds later. Kind 1, or any non-zero
 * kind, calls the service's stopListeners(true). Both kinds share the service's listener fields,
 * so kind 0 must run first to set them up.
 */
package unnamed;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.mc.miband1.NotifyLocationWeatherService;
import com.mc.miband1.model.UserPreferences;

import java.util.Calendar;

public final class LocationWeatherTask implements Runnable {
    public final int kind;
    public final NotifyLocationWeatherService service;

    @Override
    public final void run() {
        int i = this.kind;
        NotifyLocationWeatherService service = this.service;
        switch (i) {
            case 0:
                int notificationId = NotifyLocationWeatherService.NOTIFICATION_ID;
                service.locationManager = (LocationManager) service.getSystemService("location");
                // Without a location manager, the pending location is cleared and the service
                // stops.
                if (service.locationManager == null) {
                    service.resetPendingLocation();
                    service.stopSelfAndForeground();
                    return;
                }
                Location location = null;
                try {
                    // checkSelfPermission returns 0 when permission is granted, so the service
                    // stops only when neither fine nor coarse location is granted.
                    if (ContextCompat.checkSelfPermission(service.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(service.getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                        service.resetPendingLocation();
                        service.stopSelfAndForeground();
                        return;
                    }
                    // Each provider is read in its own try, so one failing provider leaves only
                    // its own fix null and the others are still read.
                    location = service.locationManager.getLastKnownLocation("gps");
                } catch (Exception unused) {
                }
                Location location2 = null;
                try {
                    location2 = service.locationManager.getLastKnownLocation("passive");
                } catch (Exception unused2) {
                }
                Location location3 = null;
                try {
                    location3 = service.locationManager.getLastKnownLocation("network");
                } catch (Exception unused3) {
                }
                UserPreferences.getInstance(service.getApplicationContext());
                // 1200000 ms is 20 minutes. A fix from 19 minutes ago is used; one from 21 minutes
                // ago is not. Providers are checked in the order gps, passive, network, and the
                // first recent fix wins.
                if (location != null && location.getTime() > Calendar.getInstance().getTimeInMillis() - 1200000) {
                    service.onLocationResult(location);
                    return;
                }
                if (location2 != null && location2.getTime() > Calendar.getInstance().getTimeInMillis() - 1200000) {
                    service.onLocationResult(location2);
                    return;
                }
                if (location3 != null && location3.getTime() > Calendar.getInstance().getTimeInMillis() - 1200000) {
                    service.onLocationResult(location3);
                    return;
                }
                // Listeners from an earlier run are unregistered and cleared before the
                // replacements are created.
                try {
                    service.locationManager.removeUpdates(service.gpsListener);
                    service.gpsListener = null;
                } catch (Exception unused4) {
                }
                try {
                    service.locationManager.removeUpdates(service.networkListener);
                    service.networkListener = null;
                } catch (Exception unused5) {
                }
                try {
                    service.locationManager.removeUpdates(service.fallbackListener);
                    service.fallbackListener = null;
                } catch (Exception unused6) {
                }
                try {
                    service.gpsListener = new WeatherLocationListener(service);
                    service.networkListener = new WeatherLocationListener(service);
                    service.fallbackListener = new WeatherLocationListener(service);
                    try {
                        // Asks for an update at most every 1000 ms, with no minimum distance. Each
                        // provider gets its own listener and its own try.
                        service.locationManager.requestLocationUpdates("gps", 1000L, 0.0f, service.gpsListener);
                    } catch (Exception unused7) {
                    }
                    try {
                        service.locationManager.requestLocationUpdates("passive", 1000L, 0.0f, service.networkListener);
                    } catch (Exception unused8) {
                    }
                    try {
                        service.locationManager.requestLocationUpdates("network", 1000L, 0.0f, service.fallbackListener);
                    } catch (Exception unused9) {
                    }
                    // Ten seconds later, a kind 1 task stops the listeners whether or not a fix
                    // has arrived.
                    new Handler(service.getMainLooper()).postDelayed(new LocationWeatherTask(service, 1), 10000L);
                    return;
                } catch (Exception unused10) {
                    // If creating the listeners throws, the pending location is cleared and the
                    // service stops.
                    service.resetPendingLocation();
                    service.stopSelfAndForeground();
                    return;
                }
            default:
                int timeoutNotificationId = NotifyLocationWeatherService.NOTIFICATION_ID;
                service.stopListeners(true);
                return;
        }
    }

    public LocationWeatherTask(NotifyLocationWeatherService notifyLocationWeatherService, int i) {
        this.kind = i;
        this.service = notifyLocationWeatherService;
    }
}
