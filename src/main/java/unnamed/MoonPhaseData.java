/*
 * Holds moon phase values and moon rise entries as two lists that Gson writes under the keys
 * moonPhaseValue and moonRise; the nested Serializer emits the same two keys by passing each list
 * to the serialization context. initDefaults appends placeholder entries.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MoonPhaseData {
    @SerializedName("moonPhaseValue")
    public List<String> moonPhaseValues = new ArrayList();
    @SerializedName("moonRise")
    public List<MoonRise> moonRises = new ArrayList();

    public static class Serializer implements JsonSerializer {
        @Override
        public final JsonElement serialize(Object o, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            MoonPhaseData src = (MoonPhaseData) o;
            JsonObject jsonObject = new JsonObject();
            Object array = src.moonPhaseValues;
            jsonObject.add("moonPhaseValue", context.serialize(
                    array));
            array = src.moonRises;
            jsonObject.add("moonRise", context.serialize(
                    array));
            return jsonObject;
        }
    }

    /**
     * Appends rather than replaces, so each call adds one more "0" value and one more epoch entry.
     */
    public final void initDefaults() {
        moonPhaseValues.add(String.valueOf(0));
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        // UTC makes time zero format as 1970-01-01 00:00:00 on any device instead of shifting by
        // the local offset.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        moonRises.add(new MoonRise(dateFormat.format(new Date(0)), dateFormat.format(new Date(0))));
    }
}
