package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The hourly air quality dataset the watch asks for: the metadata and the hours, as
 * WeatherReport sends the hourly weather. The stored weather holds no air quality, so the hours
 * stay empty.
 */
public class HourlyAirQualityDataset {

    @SerializedName("metadata")
    public ReportPayload2 metadata = new ReportPayload2();

    @SerializedName("hours")
    public List<HourlyAirQualityEntry> hours = new ArrayList<>();

    /** The dataset for the stored weather: no air quality values are stored in this build. */
    public static HourlyAirQualityDataset create(UserPreferences userPreferences) {
        return new HourlyAirQualityDataset();
    }

    /** Writes the metadata and the hours, in this order. */
    public static class Serializer implements JsonSerializer {
        @Override
        public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            HourlyAirQualityDataset dataset = (HourlyAirQualityDataset) src;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("metadata", context.serialize(dataset.metadata));
            jsonObject.add("hours", context.serialize(dataset.hours));
            return jsonObject;
        }
    }
}
