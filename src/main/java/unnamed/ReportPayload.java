/*
 * Builds a ten-day weather report for Gson serialization from a Weather forecast list. buildReport
 * turns each available forecast into a ForecastDay that starts at a zeroed clock time, and
 * buildEntry splits it into a day part up to sunset and a night part from sunset to the day's end.
 * With fewer than ten forecasts, the last day is repeated with its parts moved forward one day at
 * a time by shiftByOneDay. ReportSerializer writes just the metadata and days fields.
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

public class ReportPayload {

    @SerializedName("metadata")
    public ReportPayload2 metadata;

    @SerializedName("days")
    public List<ForecastDay> days;

    /**
     * Builds the JSON object by hand so only the two named fields appear, each serialized through
     * the context so their own adapters apply.
     */
    public static class ReportSerializer implements JsonSerializer {
        @Override
        public final JsonElement serialize(Object o, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            ReportPayload src = (ReportPayload) o;
            JsonObject root = new JsonObject();
            root.add("metadata", context.serialize(src.metadata));
            root.add("days", context.serialize(src.days));
            return root;
        }
    }

    /**
     * Both fields start non-null, so a fresh report serializes with an empty days list rather than
     * a null one.
     */
    public ReportPayload() {
        metadata = new ReportPayload2();
        days = new ArrayList<>();
    }

    public static ForecastDay.Entry buildEntry(Date start, Date end, String id, WeatherInfo info) {
        ForecastDay.Entry entry = new ForecastDay.Entry();
        entry.start = start;
        entry.end = end;
        entry.weatherCode = id;
        // Humidity is divided by 100, so 65 becomes 0.65; wind direction is rounded to the nearest
        // whole number.
        entry.humidity = info.humidity / 100.0;
        entry.windDirection = Math.round(info.windDirection);
        // windSpeed is assigned first and the same value is passed to getBeaufortScale, so the
        // scale always matches the stored speed.
        entry.windScale = WeatherForecast2.getBeaufortScale(entry.windSpeed = info.windSpeed);
        return entry;
    }

    public static ReportPayload buildReport(UserPreferences userPreferences, Weather weather) {
        ReportPayload report = new ReportPayload();

        // calendarWith zeroes the hour and minute, and the next two lines zero seconds and
        // milliseconds, so each day starts and ends on an exact day boundary.
        Calendar calendar = ChartStyler.calendarWith(Calendar.HOUR_OF_DAY, 0, Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // At most ten forecasts are used; with 3 forecasts, this loop builds 3 days and the
        // padding loop adds the other 7.
        int availableDays = Math.min(weather.forecasts.size(), 10);

        for (int i = 0; i < availableDays; i++) {
            int forecastIndex = Math.min(i, weather.forecasts.size() - 1);
            WeatherInfo info = (WeatherInfo) weather.forecasts.get(forecastIndex);

            ForecastDay day = new ForecastDay();

            day.start = calendar.getTime();

            // The end is computed on a clone so that advancing it leaves the shared calendar
            // alone; that calendar is advanced separately at the bottom of the loop.
            Calendar nextDayCal = (Calendar) calendar.clone();
            nextDayCal.add(Calendar.DAY_OF_MONTH, 1);
            day.end = nextDayCal.getTime();

            int iconIndex = WeatherIcons.getIconCode(userPreferences, info.conditionCode);
            // Only the low eight bits of the icon code are kept, so 300 becomes 44, and the result
            // is stored as decimal text.
            day.weatherCode = String.valueOf(iconIndex & 0xFF);

            day.maxTemperature = info.maxTemp;
            day.minTemperature = info.minTemp;

            // Sunrise and sunset are multiplied by 1000 from seconds to milliseconds; a zero or
            // negative value falls back to the day's start and end, so a missing sunset makes the
            // day part cover the whole day and the night part empty.
            day.sunrise = (info.sunRise > 0) ? new Date(info.sunRise * 1000L) : day.start;
            day.sunset = (info.sunSet > 0) ? new Date(info.sunSet * 1000L) : day.end;

            day.text = "";
            day.level = "0";

            day.uvIndex = Math.round(info.uvIndex);

            // Both parts share the weather code and conditions and differ only in their time
            // ranges.
            day.dayPart = buildEntry(day.start, day.sunset, day.weatherCode, info);
            day.nightPart = buildEntry(day.sunset, day.end, day.weatherCode, info);

            report.days.add(day);

            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Pads the report to ten days by repeating the last known day
        while (report.days.size() < 10 && !report.days.isEmpty()) {
            // Each padding day copies the day added just before it, so the values carry forward
            // one step at a time; the isEmpty condition stops the loop when no forecast existed,
            // leaving the report empty.
            ForecastDay lastDay = (ForecastDay) ListUtils.fromEnd(1, report.days);

            ForecastDay day = new ForecastDay();

            day.start = calendar.getTime();

            Calendar nextDayCal = (Calendar) calendar.clone();
            nextDayCal.add(Calendar.DAY_OF_MONTH, 1);
            day.end = nextDayCal.getTime();

            day.weatherCode = lastDay.weatherCode;

            day.maxTemperature = lastDay.maxTemperature;
            day.minTemperature = lastDay.minTemperature;
            day.sunrise = lastDay.sunrise;
            day.sunset = lastDay.sunset;
            day.text = lastDay.text;
            day.level = lastDay.level;
            day.uvIndex = lastDay.uvIndex;

            day.dayPart = shiftByOneDay(lastDay.dayPart);
            day.nightPart = shiftByOneDay(lastDay.nightPart);

            report.days.add(day);

            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        return report;
    }

    public static ForecastDay.Entry shiftByOneDay(ForecastDay.Entry entry) {
        // A null part stays null, and a null start or end date stays null in the copy.
        if (entry == null) return null;

        ForecastDay.Entry shifted = new ForecastDay.Entry();

        // Adding one calendar day rather than 24 hours keeps the same local clock time across
        // daylight-saving changes.
        Calendar cal = Calendar.getInstance();

        if (entry.start != null) {
            cal.setTime(entry.start);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            shifted.start = cal.getTime();
        }

        if (entry.end != null) {
            cal.setTime(entry.end);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            shifted.end = cal.getTime();
        }

        shifted.weatherCode = entry.weatherCode;
        shifted.humidity = entry.humidity;
        shifted.windDirection = entry.windDirection;
        shifted.windSpeed = entry.windSpeed;
        shifted.windScale = entry.windScale;

        return shifted;
    }
}
