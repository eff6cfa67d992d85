/*
 * Turns JSON text into a GpsTrack or a WorkoutRecord with one shared Gson instance.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** Reads the health channel's workout JSON: null for empty or malformed text. */
public final class WorkoutParser {

    private static final Gson GSON = new Gson();

    private WorkoutParser() {
    }

    public static GpsTrack parseTrack(String json) {
        return parse(json, GpsTrack.class);
    }

    public static WorkoutRecord parseSummary(String json) {
        return parse(json, WorkoutRecord.class);
    }

    private static <T> T parse(String json, Class<T> type) {
        // TextUtils.isEmpty treats both null and the empty string as empty.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
