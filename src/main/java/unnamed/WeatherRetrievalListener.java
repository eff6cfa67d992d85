/*
 * Turns a weather library callback into something a waiting thread can block on. Each callback
 * counts the shared latch down once, and only a successful result writes target.current and sets
 * index 1 of the flag array. After the latch opens, the waiter can read weatherRetrieved[1] to
 * tell success from failure.
 */
package unnamed;

import com.survivingwithandroid.weather.lib.WeatherClient;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.model.CurrentWeather;

import java.util.concurrent.CountDownLatch;

/**
 * Fills Weather.current from a weather result and counts down the shared latch.
 */
public final class WeatherRetrievalListener implements WeatherClient.WeatherEventListener {
    public final Weather target;
    /**
     * Supplied by the creator; this listener writes only index 1, so the array needs at least two
     * slots.
     */
    public final boolean[] weatherRetrieved;
    public final CountDownLatch countDownLatch;

    public WeatherRetrievalListener(final Weather target, boolean[] weatherRetrieved, CountDownLatch countDownLatch) {
        super();
        this.target = target;
        this.weatherRetrieved = weatherRetrieved;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public final void onWeatherRetrieved(CurrentWeather weather) {
        Weather target = this.target;
        // Seconds since the epoch, truncated to int.
        int timestamp = (int) (System.currentTimeMillis() / 1000L);
        float temp = weather.weather.temperature.getTemp();
        float maxTemp = weather.weather.temperature.getMaxTemp();
        float minTemp = weather.weather.temperature.getMinTemp();
        float humidity = weather.weather.currentCondition.getHumidity();
        float pressure = weather.weather.currentCondition.getPressure();
        float uv = weather.weather.currentCondition.getUV();
        // Sunrise and sunset arrive as long and are narrowed to int.
        int sunrise = (int) weather.weather.location.getSunrise();
        int sunset = (int) weather.weather.location.getSunset();
        String condition = weather.weather.currentCondition.getCondition();
        // A null condition, description or icon becomes "", so WeatherInfo never gets null for
        // these three.
        String conditionText = condition == null ? "" : condition;
        String descr = weather.weather.currentCondition.getDescr();
        String description = descr == null ? "" : descr;
        String icon = weather.weather.currentCondition.getIcon();
        String iconName = icon == null ? "" : icon;
        int weatherId = weather.weather.currentCondition.getWeatherId();
        float deg = weather.weather.wind.getDeg();
        float speed = weather.weather.wind.getSpeed();
        float gust = weather.weather.wind.getGust();
        int perc = weather.weather.clouds.getPerc();
        // Positions with no source in CurrentWeather get zeros, an empty string and a fresh
        // AirQualityInfo.
        target.current = new WeatherInfo(timestamp, minTemp, maxTemp, temp, weatherId, description, conditionText, iconName,
                humidity, speed, deg, gust, uv, 0, 0.0F, pressure, perc, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, sunrise, sunset,
                0, 0, 0, "", new AirQualityInfo());
        // The flag is set before countDown, so a thread released by the latch sees it set.
        this.weatherRetrieved[1] = true;
        this.countDownLatch.countDown();
    }

    @Override
    public final void onWeatherError(WeatherLibException wle) {
        WeatherHelper helper = WeatherHelper.INSTANCE;
        // Errors release the latch without touching target or the flag, so a waiter finds index 1
        // unchanged.
        wle.getMessage();
        this.countDownLatch.countDown();
    }

    @Override
    public final void onConnectionError(Throwable throwable) {
        this.countDownLatch.countDown();
    }
}
