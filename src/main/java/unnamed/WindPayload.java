package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * The wind block of a weather dataset answer. WeatherForecast2 registers its serializer; the app holds no values of
 * this kind in this build, so it is written as an empty object.
 */
public class WindPayload {

    public static class Serializer implements JsonSerializer {
        @Override
        public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            return new JsonObject();
        }
    }
}
