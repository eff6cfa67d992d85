package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * Fills the weather's location name from its coordinates with the platform geocoder when the
 * provider left it empty, so the name is ready before the weather is stored. The latch is counted
 * down on every outcome.
 */
public final class PreloadWeatherTask implements Runnable {
    public final Context context;
    public final CountDownLatch latch;
    public final Weather weather;

    public PreloadWeatherTask(Context context, CountDownLatch latch, Weather weather) {
        this.context = context;
        this.latch = latch;
        this.weather = weather;
    }

    @Override
    public final void run() {
        try {
            Weather weather = this.weather;
            if (weather != null && (weather.location == null || weather.location.isEmpty())
                    && !(weather.locationLat == 0.0 && weather.locationLng == 0.0) && Geocoder.isPresent()) {
                Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
                List<Address> addressList = new ReverseGeocoder(geocoder).lookup(weather.locationLat, weather.locationLng);
                if (addressList != null && addressList.size() > 0) {
                    weather.location = WeatherHelper.formatAddress(addressList.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (this.latch.getCount() > 0) {
                this.latch.countDown();
            }
        }
    }
}
