package unnamed;

import android.content.Context;
import android.util.Log;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;

import java.util.concurrent.CountDownLatch;

/**
 * Fills Weather's forecasts from a forecast result, marks the forecast stage done (flags[0]) and
 * counts down the shared latch. The arrays and the latch are the caller's own instances.
 */
public final class WeatherResultCallback implements WeatherClient.ForecastWeatherEventListener {
    public final Weather target;
    public final long[] timestamps;
    public final boolean[] flags;
    public final CountDownLatch latch;
    public final Context context;

    public WeatherResultCallback(Weather target, long[] timestamps, boolean[] flags, CountDownLatch latch, Context context) {
        this.target = target;
        this.timestamps = timestamps;
        this.flags = flags;
        this.latch = latch;
        this.context = context;
    }

    @Override
    public final void onWeatherRetrieved(WeatherForecast forecast) {
        this.target.fillForecasts(forecast);
        // The flag is set before countDown, so the thread waiting on the latch sees it.
        this.flags[0] = true;
        this.latch.countDown();
    }

    @Override
    public final void onWeatherError(WeatherLibException wle) {
        Log.e("WeatherResultCallback", String.valueOf(wle.getMessage()));
        this.latch.countDown();
    }

    @Override
    public final void onConnectionError(Throwable throwable) {
        throwable.printStackTrace();
        this.latch.countDown();
    }
}
