package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import java.util.List;
import java.util.Locale;

/**
 * Filters the time zone picker as the user types: the shown list keeps the ids that contain the
 * typed text, ignoring case, and an empty text shows every id again.
 */
public final class TimezoneSearchWatcher implements TextWatcher {
    public final List<String> filtered;
    public final List<String> all;
    public final ArrayAdapter<String> adapter;

    public TimezoneSearchWatcher(List<String> filtered, List<String> all, ArrayAdapter<String> adapter) {
        this.filtered = filtered;
        this.all = all;
        this.adapter = adapter;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String query = s.toString().trim().toLowerCase(Locale.ROOT);
        this.filtered.clear();
        for (String id : this.all) {
            if (query.isEmpty() || id.toLowerCase(Locale.ROOT).contains(query)) {
                this.filtered.add(id);
            }
        }
        this.adapter.notifyDataSetChanged();
    }
}
