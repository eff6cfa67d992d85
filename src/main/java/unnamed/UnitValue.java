/*
 * Pairs a unit symbol taken from a UnitType with a value stored as a string, using the Gson keys
 * unit and value. The nested serializer writes the same two fields into a JsonObject by hand and
 * hands each string to the context.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

public class UnitValue {
    /**
     * Integer values are turned into strings with String.valueOf, so 5 becomes "5" and both
     * constructors store a string.
     */
    public UnitValue(UnitType unitType, int value) {
        this.unit = unitType.symbol;
        this.value = String.valueOf(value);
    }

    public UnitValue(UnitType unitType, String value) {
        this.unit = unitType.symbol;
        this.value = value;
    }

    @SerializedName("unit")
    public String unit;
    @SerializedName("value")
    public String value;

    public static class UnitValueSerializer implements JsonSerializer {
        @Override
        public final JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            UnitValue unitValue = (UnitValue) src;

            JsonObject jsonObject = new JsonObject();

            // Adding unit before value sets the key order of the output object.
            jsonObject.add("unit", context.serialize(unitValue.unit));
            jsonObject.add("value", context.serialize(unitValue.value));

            return jsonObject;
        }
    }

}
