package unnamed;

import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The keys written by WeatherForecastSerializer repeat these SerializedName values. Keep them in
 * step.
 */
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
     * Raw map written after the fixed fields in insertion order. Every key must be a String or
     * serialization throws ClassCastException.
     */
    public final LinkedHashMap extras = new LinkedHashMap();

    /**
     * The bounds follow the Beaufort scale in km/h. For example, 25.0 gives 4 and 118.0 gives 12.
     * Negative speeds give 0, and NaN fails every test and gives 12.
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
        gsonBuilder.g = true;
        gsonBuilder.d("yyyy-MM-dd'T'HH:mm:ssXXX");
        // Every nested payload type is registered here with its own serializer. A new nested type
        // needs an entry here too.
        gsonBuilder.c(BodyWrapper.class, new BodySerializer());
        gsonBuilder.c(Double.class, new DoubleSerializer());
        gsonBuilder.c(WeatherForecast2.class, new WeatherForecastSerializer());
        gsonBuilder.c(ApiMetadata.class, new ApiMetadata.Serializer());
        gsonBuilder.c(DailyPayload.class, new DailyPayload.Serializer());
        gsonBuilder.c(DailyPayload.Entry.class, new DailyPayload.Entry.Serializer());
        gsonBuilder.c(DailyUv.class, new DailyUv.Serializer());
        gsonBuilder.c(DailyIndicesDataset.class, new DailyIndicesDataset.Serializer());
        gsonBuilder.c(ReportPayload.class, new ReportPayload.ReportSerializer());
        gsonBuilder.c(HourlyAirQualityDataset.class, new HourlyAirQualityDataset.Serializer());
        gsonBuilder.c(HourlyAirQualityEntry.class, new HourlyAirQualityEntry.Serializer());
        gsonBuilder.c(WeatherReport.class, new WeatherReport.WeatherReportSerializer());
        gsonBuilder.c(ReportPayload2.class, new ReportPayload2.ReportSerializer());
        gsonBuilder.c(WeatherLocation.class, new WeatherLocation.Serializer());
        gsonBuilder.c(DailyTideDataset.class, new DailyTideDataset.Serializer());
        gsonBuilder.c(WindPayload.class, new WindPayload.Serializer());
        gsonBuilder.c(PressurePayload.class, new PressurePayload.Serializer());
        gsonBuilder.c(ForecastPoint.class, new ForecastPoint.ForecastSerializer());
        return new com.google.gson.Gson(gsonBuilder).i(this);
    }

    public static class WeatherForecastSerializer implements JsonSerializer {
        @Override // com.google.gson.JsonSerializer
        public final com.google.gson.JsonElement a(Object obj, JsonSerializationContext context) {
            WeatherForecast2 weatherForecast = (WeatherForecast2) obj;
            com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
            // Null fields are left out. The write order puts place second, unlike the declaration
            // order.
            WeatherReport weatherReport = weatherForecast.hourlyWeather;
            if (weatherReport != null) {
                jsonObject.n("hourlyWeather", context.a(weatherReport));
            }
            WeatherLocation weatherLocation = weatherForecast.place;
            if (weatherLocation != null) {
                jsonObject.n("place", context.a(weatherLocation));
            }
            HourlyAirQualityDataset hourlyAirQualityDataset = weatherForecast.hourlyAirQuality;
            if (hourlyAirQualityDataset != null) {
                jsonObject.n("hourlyAirQuality", context.a(hourlyAirQualityDataset));
            }
            ReportPayload reportPayload = weatherForecast.dailyWeather;
            if (reportPayload != null) {
                jsonObject.n("dailyWeather", context.a(reportPayload));
            }
            DailyIndicesDataset dailyIndicesDataset = weatherForecast.dailyIndices;
            if (dailyIndicesDataset != null) {
                jsonObject.n("dailyIndices", context.a(dailyIndicesDataset));
            }
            DailyTideDataset dailyTideDataset = weatherForecast.dailyTide;
            if (dailyTideDataset != null) {
                jsonObject.n("dailyTide", context.a(dailyTideDataset));
            }
            // Extras come last, after all fixed fields.
            for (Map.Entry entry : (Set<Map.Entry>) weatherForecast.extras.entrySet()) {
                String str = (String) entry.getKey();
                Object value = entry.getValue();
                jsonObject.n(str, context.a(value));
            }
            return jsonObject;
        }
    }
}
