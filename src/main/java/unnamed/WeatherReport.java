/*
 * Builds a 72-entry hourly forecast from a Weather object. Entries past the end of the hourly list
 * are filled from current conditions, timed on whole hours counted from the start of the current
 * hour. The nested serializer writes only the metadata and hours fields as JSON.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeatherReport {

    @SerializedName("metadata")
    public ReportPayload2 metadata = new ReportPayload2();

    @SerializedName("hours")
    public List<HourlyEntry> hours;

    {
        hours = new ArrayList<>();
    }

    public static WeatherReport create(UserPreferences userPreferences, Weather weather) {
        WeatherReport report = new WeatherReport();
        // Minute and second are set to 0 here and milliseconds just below, which gives the start
        // of the current hour.
        Calendar now = ChartStyler.calendarWithFields(Calendar.MINUTE, 0, Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 72; ++i) {
            // With fewer than 72 hourly entries, the rest use current conditions. The hour counter
            // still advances each pass, so with 48 entries, slot 50 is the current hour plus 50
            // hours.
            HourlyForecast hourly = i < weather.hourly.size() ? (HourlyForecast) weather.hourly.get(i) : null;
            HourlyEntry item = new HourlyEntry();
            // Hourly timestamps are in seconds and are converted to milliseconds for Date.
            item.time = hourly == null ? now.getTime() : new Date(hourly.timestamp * 1000L);
            // The icon code is masked to 0 to 255 and stored as text.
            item.weatherCode = String.valueOf(WeatherIcons.getIconCode(userPreferences, hourly == null ? weather.current.conditionCode : hourly.conditionCode) & 0xFF);
            item.temperature = (hourly == null ? weather.current.temp : hourly.temp);
            // A percentage becomes a fraction; for example, 40 becomes 0.4.
            item.precipitation = (hourly == null ? weather.current.precipProbability : hourly.precipProbability) / 100.0;
            item.humidity = Math.round(hourly == null ? weather.current.humidity : hourly.humidity);
            int windScale = Math.round(hourly == null ? weather.current.windSpeed : hourly.windSpeed);
            item.windSpeed = windScale;
            // The Beaufort value comes from the rounded wind speed.
            item.beaufortScale = WeatherForecast2.getBeaufortScale(windScale);
            // Every entry takes the current UV index, even when an hourly entry exists.
            item.uvIndex = (weather.current.uvIndex);
            item.windDirection = Math.round(hourly == null ? weather.current.windDirection : hourly.windDirection);
            item.visibility = 10000;
            report.hours.add(item);

            now.add(Calendar.HOUR, 1);
        }
        return report;
    }

    public static class WeatherReportSerializer implements JsonSerializer {

        @Override
        public final JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            WeatherReport report = (WeatherReport) src;
            JsonObject jObject = new JsonObject();
            jObject.add("metadata", context.serialize(report.metadata));
            jObject.add("hours", context.serialize(report.hours));
            return jObject;
        }
    }

}
