/*
 * Holds one air-quality record as six JSON fields, each under a key equal to its field name.
 * Serializer writes the record itself as a JsonObject in the fixed order date, osi, uvi, pai, cwi,
 * fi, and hands each value to the serialization context.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

public class AirQualityData {
    @SerializedName("date")
    public String date;
    @SerializedName("osi")
    public String osi;
    @SerializedName("uvi")
    public String uvi;
    @SerializedName("pai")
    public Object pai;
    @SerializedName("cwi")
    public String cwi;
    @SerializedName("fi")
    public String fi;

    public static class Serializer implements JsonSerializer {
        @Override
        public final JsonElement serialize(Object o, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            // This cast is unchecked, so using this serializer for any other type throws
            // ClassCastException here.
            AirQualityData data = (AirQualityData) o;
            JsonObject object = new JsonObject();
            object.add("date", context.serialize(data.date));
            object.add("osi", context.serialize(data.osi));
            object.add("uvi", context.serialize(data.uvi));
            object.add("pai", context.serialize(data.pai));
            object.add("cwi", context.serialize(data.cwi));
            object.add("fi", context.serialize(data.fi));
            return object;
        }
    }
}
