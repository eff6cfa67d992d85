package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.mc.miband1.NotifyLocationWeatherService;

/**
 * Listens to one location provider for the weather location: the first fix stops every provider
 * of the service and hands the location over.
 */
public final class WeatherLocationListener implements LocationListener {
    public final NotifyLocationWeatherService service;

    public WeatherLocationListener(NotifyLocationWeatherService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (service.locationReceived) {
            return;
        }
        service.stopListeners(false);
        service.onLocationResult(location);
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
