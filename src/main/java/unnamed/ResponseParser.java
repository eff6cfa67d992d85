package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;

/** Reads the health channel's answers (JSON, with Gson): null for empty or malformed text. */
public final class ResponseParser {

    private static final Gson GSON = new Gson();

    private ResponseParser() {
    }

    /**
     * The answer to the request made with requestParameters; null when it has no id or type, as
     * it then cannot be matched to its request.
     */
    public static ApiResponse parseResponse(String json, HashMap requestParameters) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            ApiResponse response = GSON.fromJson(json, ApiResponse.class);
            if (response == null || response.getId() == null || response.getType() == null) {
                return null;
            }
            return response;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A workout answer: several workouts when the body has an items list, else one. */
    public static SyncResult parseSyncResult(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(body);
            if (!element.isJsonObject()) {
                return null;
            }
            if (element.getAsJsonObject().has("items")) {
                return GSON.fromJson(element, MultiSyncResult.class);
            }
            return GSON.fromJson(element, SingleSyncResult.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
