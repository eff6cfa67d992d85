package unnamed;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Writes rows of column values as one JSON array of objects, one per row; byte arrays become
 * Base64 text and NULLs JSON null.
 */
public final class ObjectSerializer {
    public final DatabaseSettings settings;

    public ObjectSerializer(DatabaseSettings settings) {
        this.settings = settings;
    }

    public String toJson(List<Map<String, Object>> rows) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map<String, Object> row : rows) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> entry : row.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof byte[]) {
                    value = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
                }
                object.put(entry.getKey(), value == null ? JSONObject.NULL : value);
            }
            array.put(object);
        }
        return array.toString();
    }
}
