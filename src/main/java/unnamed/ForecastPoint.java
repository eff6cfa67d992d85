/*
 * Holds one forecast sample, a start time and a height, and a Gson serializer that writes both
 * fields under the names their @SerializedName annotations use.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ForecastPoint {

    @SerializedName("forecastStart")
    public Date forecastStart;

    @SerializedName("height")
    public Double height;

    public static class ForecastSerializer implements JsonSerializer {

        @Override
        public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            ForecastPoint point = (ForecastPoint) src;

            JsonObject array = new JsonObject();

            // Each field is serialized through the context, so the Date follows the Gson
            // instance's date handling and a null field is written as JSON null.
            array.add("forecastStart", context.serialize(point.forecastStart));
            array.add("height", context.serialize(point.height));

            return array;
        }
    }
}
