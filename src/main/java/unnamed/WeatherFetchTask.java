/*
 * Starts a forecast request for the location id stored in user preferences and hands the response
 * to a WeatherResultCallback. That callback gets the caller's arrays and latch, so the caller can
 * read what it writes and wait on the latch.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.model.UserPreferences;
import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

import java.util.concurrent.CountDownLatch;

public final class WeatherFetchTask implements Runnable {
    public final Context context;
    public final Weather callback;
    public final WeatherClient weatherClient;
    /**
     * Shared with the caller and passed on unchanged, like timestamps and latch, so writes made
     * through the callback are visible to the caller.
     */
    public final boolean[] flags;
    public final CountDownLatch latch;
    public final long[] timestamps;

    public WeatherFetchTask(Context context, WeatherClient weatherClient, Weather callback, long[] timestamps, boolean[] flags, CountDownLatch latch) {
        this.context = context;
        this.weatherClient = weatherClient;
        this.callback = callback;
        this.timestamps = timestamps;
        this.flags = flags;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // The WOEID is read when the task runs, not when it is built, so a preference change made
        // before it runs is picked up.
        String woeid = UserPreferences.getInstance(context).getWeatherMetaWoeid();
        WeatherRequest request = new WeatherRequest(woeid);

        this.weatherClient.getForecastWeather(request, new WeatherResultCallback(this.callback, this.timestamps, this.flags, this.latch, this.context));
    }
}
