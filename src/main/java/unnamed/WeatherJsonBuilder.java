package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mc.miband1.model.UserPreferences;

/**
 * The datasets of the watch's weather request, each as one JSON object, written with the same
 * serializers and date format as WeatherForecast2. A dataset without data is its metadata and an
 * empty list.
 */
public final class WeatherJsonBuilder {

    private static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
            .registerTypeAdapter(ReportPayload2.class, new ReportPayload2.ReportSerializer())
            .registerTypeAdapter(WeatherReport.class, new WeatherReport.WeatherReportSerializer())
            .registerTypeAdapter(ReportPayload.class, new ReportPayload.ReportSerializer())
            .registerTypeAdapter(WeatherLocation.class, new WeatherLocation.Serializer())
            .registerTypeAdapter(HourlyAirQualityDataset.class, new HourlyAirQualityDataset.Serializer())
            .registerTypeAdapter(DailyIndicesDataset.class, new DailyIndicesDataset.Serializer())
            .registerTypeAdapter(ForecastPoint.class, new ForecastPoint.ForecastSerializer())
            .create();

    private WeatherJsonBuilder() {
    }

    private static JsonObject toObject(Object value) {
        return GSON.toJsonTree(value).getAsJsonObject();
    }

    /** The metadata block of the given version. */
    public static JsonObject buildMetadata(int version, Weather weather) {
        ReportPayload2 metadata = new ReportPayload2();
        metadata.version = version;
        return toObject(metadata);
    }

    /** A dataset without data: its metadata and an empty list under listName. */
    public static JsonObject buildEmptyDataset(Weather weather, String listName) {
        JsonObject dataset = new JsonObject();
        dataset.add("metadata", buildMetadata(1, weather));
        dataset.add(listName, new JsonArray());
        return dataset;
    }

    /**
     * The place: the coordinates in the request path (its fifth and sixth parts) when both parse
     * as numbers, else the stored location.
     */
    public static JsonObject buildPlace(UserPreferences prefs, String path) {
        String lat = null;
        String lon = null;
        String[] parts = path.split("/");
        if (parts.length >= 6 && !TextUtils.isEmpty(parts[4]) && !TextUtils.isEmpty(parts[5])) {
            try {
                Double.parseDouble(parts[4]);
                Double.parseDouble(parts[5]);
                lat = parts[4];
                lon = parts[5];
            } catch (NumberFormatException e) {
                lat = null;
                lon = null;
            }
        }
        return toObject(WeatherLocation.fromPreferences(prefs, lat, lon));
    }

    public static JsonObject buildHourlyWeather(UserPreferences prefs, Weather weather) {
        return toObject(WeatherReport.create(prefs, weather));
    }

    public static JsonObject buildDailyWeather(UserPreferences prefs, Weather weather) {
        return toObject(ReportPayload.buildReport(prefs, weather));
    }

    /** The daily report with at most the given number of days. */
    public static JsonObject buildDailyWeather(UserPreferences prefs, Weather weather, int days) {
        ReportPayload report = ReportPayload.buildReport(prefs, weather);
        if (days >= 0 && report.days.size() > days) {
            report.days = new java.util.ArrayList<>(report.days.subList(0, days));
        }
        return toObject(report);
    }

    /** The hourly report with at most the given number of hours. */
    public static JsonObject buildHourlyWeather(UserPreferences prefs, Weather weather, int hours) {
        WeatherReport report = WeatherReport.create(prefs, weather);
        if (hours >= 0 && report.hours.size() > hours) {
            report.hours = new java.util.ArrayList<>(report.hours.subList(0, hours));
        }
        return toObject(report);
    }

    /** The stored weather holds no air quality: the dataset's hours are empty. */
    public static JsonObject buildHourlyAirQuality(Weather weather) {
        return toObject(new HourlyAirQualityDataset());
    }

    public static JsonObject buildDailyIndices(Weather weather) {
        return toObject(new DailyIndicesDataset());
    }

    /** The stored weather holds no air quality: the dataset's days are empty. */
    public static JsonObject buildDailyAirQuality(Weather weather) {
        return buildEmptyDataset(weather, "days");
    }
}
