package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * The daily block of a weather dataset answer and its entries. WeatherForecast2 registers their
 * serializers; the app holds no values of this kind in this build, so both are written as empty
 * objects.
 */
public class DailyPayload {

    public static class Serializer implements JsonSerializer {
        @Override
        public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            return new JsonObject();
        }
    }

    public static class Entry {

        public static class Serializer implements JsonSerializer {
            @Override
            public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
                return new JsonObject();
            }
        }
    }
}
