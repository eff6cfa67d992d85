package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

/**
 * The daily indices dataset the watch asks for. The app keeps no daily indices, so only the
 * metadata is sent.
 */
public class DailyIndicesDataset {

    @SerializedName("metadata")
    public ReportPayload2 metadata = new ReportPayload2();

    public static class Serializer implements JsonSerializer {
        @Override
        public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            DailyIndicesDataset dataset = (DailyIndicesDataset) src;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("metadata", context.serialize(dataset.metadata));
            return jsonObject;
        }
    }
}
