package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * Writes a BodyWrapper, which holds no values in this build, as an empty object.
 */
public class BodySerializer implements JsonSerializer {
    @Override
    public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
        return new JsonObject();
    }
}
