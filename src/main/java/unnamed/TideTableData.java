/*
 * Holds one date and two lists of tide entries for Gson. The nested serializer writes the three
 * fields under the same JSON names as their @SerializedName annotations, handing each value back
 * to Gson.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TideTableData {
    @SerializedName("date")
    public TideDate date;

    /**
     * Both lists start empty, so they serialize as [] and not null unless a caller sets them to
     * null.
     */
    @SerializedName("tideTable")
    public List<TideTableEntry> tideTables = new ArrayList<>();

    @SerializedName("tideHourly")
    public List<TideHourlyEntry> tideHourly = new ArrayList<>();

    public static class TideTableDataSerializer implements JsonSerializer {

        @Override
        public final JsonElement serialize(Object source, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context)
        {
            // The source must be a TideTableData, or the cast throws ClassCastException.
            TideTableData tideTableData = (TideTableData) source;
            JsonObject tideTableDataJson = new JsonObject();
            // context.serialize uses whatever adapters are registered for each field type; a null
            // date becomes JSON null.
            tideTableDataJson.add("date", context.serialize(tideTableData.date));
            tideTableDataJson.add("tideTable", context.serialize(tideTableData.tideTables));
            tideTableDataJson.add("tideHourly", context.serialize(tideTableData.tideHourly));
            return tideTableDataJson;
        }
    }


}
