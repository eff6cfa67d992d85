/*
 * Adapts a list of changelog items for a list view. getView reuses or inflates the row layout,
 * finds a TextView to write into and fills it with toText's rendering of the item. toText handles
 * Gson JsonElements by kind and any other object through String.valueOf, so a list can mix both.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

/**
 * Rows of the old versions list: each changelog entry as text (a plain value as it is, an object
 * as its "name: value" lines), in a text view the row layout holds.
 */
public final class OldVersionAdapter extends ArrayAdapter<Object> {
    private final int resource;

    public OldVersionAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a new row is inflated from the stored layout
        // resource.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(this.resource, parent, false);
        TextView textView;
        // The text target is searched in order: the row itself, then its first child; failing
        // both, a padded TextView is added to the row.
        if (row instanceof TextView) {
            textView = (TextView) row;
        } else if (((ViewGroup) row).getChildCount() > 0 && ((ViewGroup) row).getChildAt(0) instanceof TextView) {
            textView = (TextView) ((ViewGroup) row).getChildAt(0);
        } else {
            textView = new TextView(getContext());
            // 8dp of padding in pixels, for example 8 × 2.0 = 16 px at density 2.
            int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            ((ViewGroup) row).addView(textView);
        }
        textView.setText(toText(getItem(position)));
        return row;
    }

    private static String toText(Object item) {
        if (!(item instanceof JsonElement)) {
            // Items that are not JSON, null included, go through String.valueOf, so null shows as
            // "null".
            return String.valueOf(item);
        }
        JsonElement element = (JsonElement) item;
        if (element.isJsonPrimitive()) {
            // A primitive gives its raw text, so a JSON string shows without quotes.
            return element.getAsString();
        }
        if (element.isJsonObject()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                JsonElement value = entry.getValue();
                // Each member becomes one "key: value" line, and a nested value prints as its JSON
                // text. For example {"v":"1.2","fix":["a"]} gives "v: 1.2" and "fix: ["a"]".
                sb.append(entry.getKey()).append(": ").append(value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return sb.toString();
        }
        // Arrays and JSON null fall through to their JSON text, for example [1,2] or null.
        return element.toString();
    }
}
