package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily tide dataset the watch asks for: the metadata and the days' tide points. The app has
 * no tide data, so the days stay empty.
 */
public class DailyTideDataset {

    @SerializedName("metadata")
    public ReportPayload2 metadata = new ReportPayload2();

    @SerializedName("days")
    public List<ForecastPoint> days = new ArrayList<>();

    /** Writes the metadata and the days, in this order. */
    public static class Serializer implements JsonSerializer {
        @Override
        public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            DailyTideDataset dataset = (DailyTideDataset) src;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("metadata", context.serialize(dataset.metadata));
            jsonObject.add("days", context.serialize(dataset.days));
            return jsonObject;
        }
    }
}
