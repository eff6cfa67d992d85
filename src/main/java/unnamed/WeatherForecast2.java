/*
 * Holds the parts of a weather forecast (hourly weather, hourly air quality, daily weather, daily
 * indices, tides, place) plus free extra entries, and writes them out as JSON with Gson. toJson
 * registers one serializer per nested type, so each part is written by its own serializer.
 * WeatherForecastSerializer builds the top-level object: it skips null parts and then appends the
 * extras. getBeaufortScale is a separate static mapping from a wind speed to a whole number from 0
 * to 12.
 */
package unnamed;

import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class WeatherForecast2 extends JsonBodyBase {
    @SerializedName("hourlyWeather")
    public WeatherReport hourlyWeather;

    @SerializedName("hourlyAirQuality")
    public HourlyAirQualityDataset hourlyAirQuality;

    @SerializedName("dailyWeather")
    public ReportPayload dailyWeather;

    @SerializedName("dailyIndices")
    public DailyIndicesDataset dailyIndices;

    @SerializedName("dailyTide")
    public DailyTideDataset dailyTide;

    @SerializedName("place")
    public WeatherLocation place;
    /**
     * A raw LinkedHashMap, so extras are written in insertion order after the named parts. Because
     * JsonObject.add replaces an existing key, an extra whose key matches a part name (for example
     * "place") overwrites that part's output.
     */
    public final LinkedHashMap extras = new LinkedHashMap();

    /**
     * Each threshold is an exclusive upper bound. For example, 0.5 gives 0, 12.0 is not below 12
     * and gives 3, and 118 or more gives 12. NaN fails every comparison and also gives 12.
     */
    public static int getBeaufortScale(double windSpeed) {
        if (windSpeed < 1.0d) {
            return 0;
        }
        if (windSpeed < 6.0d) {
            return 1;
        }
        if (windSpeed < 12.0d) {
            return 2;
        }
        if (windSpeed < 20.0d) {
            return 3;
        }
        if (windSpeed < 29.0d) {
            return 4;
        }
        if (windSpeed < 39.0d) {
            return 5;
        }
        if (windSpeed < 50.0d) {
            return 6;
        }
        if (windSpeed < 62.0d) {
            return 7;
        }
        if (windSpeed < 75.0d) {
            return 8;
        }
        if (windSpeed < 89.0d) {
            return 9;
        }
        return windSpeed < 103.0d ? 10 : windSpeed < 118.0d ? 11 : 12;
    }

    @Override
    public final String toJson() {
        com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
        // serializeNulls keeps null fields for types that Gson writes by reflection. The date
        // pattern writes java.util.Date values with an ISO offset such as +02:00.
        gsonBuilder.serializeNulls();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
        gsonBuilder.registerTypeAdapter(BodyWrapper.class, new BodySerializer());
        gsonBuilder.registerTypeAdapter(Double.class, new DoubleSerializer());
        // Registering WeatherForecast2 itself makes toJson(this) run through
        // WeatherForecastSerializer instead of writing the fields by reflection.
        gsonBuilder.registerTypeAdapter(WeatherForecast2.class, new WeatherForecastSerializer());
        gsonBuilder.registerTypeAdapter(ApiMetadata.class, new ApiMetadata.Serializer());
        gsonBuilder.registerTypeAdapter(DailyPayload.class, new DailyPayload.Serializer());
        gsonBuilder.registerTypeAdapter(DailyPayload.Entry.class, new DailyPayload.Entry.Serializer());
        gsonBuilder.registerTypeAdapter(DailyUv.class, new DailyUv.Serializer());
        gsonBuilder.registerTypeAdapter(DailyIndicesDataset.class, new DailyIndicesDataset.Serializer());
        gsonBuilder.registerTypeAdapter(ReportPayload.class, new ReportPayload.ReportSerializer());
        gsonBuilder.registerTypeAdapter(HourlyAirQualityDataset.class, new HourlyAirQualityDataset.Serializer());
        gsonBuilder.registerTypeAdapter(HourlyAirQualityEntry.class, new HourlyAirQualityEntry.Serializer());
        gsonBuilder.registerTypeAdapter(WeatherReport.class, new WeatherReport.WeatherReportSerializer());
        gsonBuilder.registerTypeAdapter(ReportPayload2.class, new ReportPayload2.ReportSerializer());
        gsonBuilder.registerTypeAdapter(WeatherLocation.class, new WeatherLocation.Serializer());
        gsonBuilder.registerTypeAdapter(DailyTideDataset.class, new DailyTideDataset.Serializer());
        gsonBuilder.registerTypeAdapter(WindPayload.class, new WindPayload.Serializer());
        gsonBuilder.registerTypeAdapter(PressurePayload.class, new PressurePayload.Serializer());
        gsonBuilder.registerTypeAdapter(ForecastPoint.class, new ForecastPoint.ForecastSerializer());
        // A new Gson instance is built on every call, so the serializers above are created again
        // each time.
        return gsonBuilder.create().toJson(this);
    }

    public static class WeatherForecastSerializer implements JsonSerializer {
        @Override // com.google.gson.JsonSerializer
        public final com.google.gson.JsonElement serialize(Object obj, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            WeatherForecast2 weatherForecast = (WeatherForecast2) obj;
            com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
            // Output order is hourlyWeather, place, hourlyAirQuality, dailyWeather, dailyIndices,
            // dailyTide, then extras, which differs from the field order. A null part leaves no
            // key at all, even though serializeNulls is set.
            WeatherReport weatherReport = weatherForecast.hourlyWeather;
            if (weatherReport != null) {
                jsonObject.add("hourlyWeather", context.serialize(weatherReport));
            }
            WeatherLocation weatherLocation = weatherForecast.place;
            if (weatherLocation != null) {
                jsonObject.add("place", context.serialize(weatherLocation));
            }
            HourlyAirQualityDataset hourlyAirQualityDataset = weatherForecast.hourlyAirQuality;
            if (hourlyAirQualityDataset != null) {
                jsonObject.add("hourlyAirQuality", context.serialize(hourlyAirQualityDataset));
            }
            ReportPayload reportPayload = weatherForecast.dailyWeather;
            if (reportPayload != null) {
                jsonObject.add("dailyWeather", context.serialize(reportPayload));
            }
            DailyIndicesDataset dailyIndicesDataset = weatherForecast.dailyIndices;
            if (dailyIndicesDataset != null) {
                jsonObject.add("dailyIndices", context.serialize(dailyIndicesDataset));
            }
            DailyTideDataset dailyTideDataset = weatherForecast.dailyTide;
            if (dailyTideDataset != null) {
                jsonObject.add("dailyTide", context.serialize(dailyTideDataset));
            }
            for (Map.Entry entry : (Set<Map.Entry>) weatherForecast.extras.entrySet()) {
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                jsonObject.add(str, context.serialize(value));
            }
            return jsonObject;
        }
    }
}
