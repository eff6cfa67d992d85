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

    @SerializedName("hideTable")
    public List<TideTableEntry> tideTables = new ArrayList<>();

    @SerializedName("hideHourly")
    public List<TideHourlyEntry> tideHourly = new ArrayList<>();

    public static class TideTableDataSerializer implements JsonSerializer {

        @Override
        public final JsonElement a(Object source, JsonSerializationContext context)
        {
            TideTableData tideTableData = (TideTableData) source;
            JsonObject tideTableDataJson = new JsonObject();
            tideTableDataJson.n("date", context.a(tideTableData.date));
            tideTableDataJson.n("tideTable", context.a(tideTableData.tideTables));
            tideTableDataJson.n("tideHourly", context.a(tideTableData.tideHourly));
            return tideTableDataJson;
        }
    }


}
