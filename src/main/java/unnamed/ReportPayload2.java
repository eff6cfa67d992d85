/*
 * Report payload with units, version and a reported time, plus a Gson serializer that writes
 * exactly those three fields to a JSON object.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

public class ReportPayload2 {
    @SerializedName("units")
    public String units = "m";

    @SerializedName("version")
    public int version = 1;

    @SerializedName("reportedTime")
    public Date reportedTime;

    /**
     * The default time is one hour before now, cut to the whole minute: 14:37:52.120 becomes
     * 13:37:00.000.
     */
    public ReportPayload2() {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.HOUR_OF_DAY, -1);
        now.set(Calendar.MILLISECOND, 0);
        now.set(Calendar.SECOND, 0);
        reportedTime = now.getTime();
    }

    public static class ReportSerializer implements JsonSerializer {
        @Override
        public JsonElement serialize(Object src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            // Unchecked cast, so a source of any other type throws ClassCastException.
            var payload = (ReportPayload2) src;

            final JsonObject jsonObject = new JsonObject();

            // Each value goes through the context, so the Date follows the date settings and
            // adapters of the Gson instance in use.
            jsonObject.add("reportedTime", context.serialize(payload.reportedTime));
            jsonObject.add("units", context.serialize(payload.units));
            jsonObject.add("version", context.serialize(payload.version));

            return jsonObject;
        }
    }
}
