package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model2.HeartMonitorData;

import java.util.List;

/** The rows of the heart rate page's log: each sample's heart rate and time. */
public final class HeartRateLogAdapter extends ArrayAdapter<HeartMonitorData> {
    /** The row the user last picked, kept when the list is loaded again; -1 for none. */
    public int lastSelectedPosition = -1;
    /** The samples of the log; only the first visibleCount are shown (load more raises it). */
    public final List<HeartMonitorData> items;
    public int visibleCount = 20;

    public HeartRateLogAdapter(Context context, List<HeartMonitorData> items) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, items);
        this.items = items;
    }

    @Override
    public int getCount() {
        return Math.min(this.items.size(), this.visibleCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        HeartMonitorData sample = getItem(position);
        if (sample != null) {
            ((TextView) row.findViewById(android.R.id.text1)).setText(sample.getIntensity() + " " + getContext().getString(R.string.heart_bpm));
            ((TextView) row.findViewById(android.R.id.text2)).setText(sample.getDateTimeShort(getContext()));
        }
        row.setActivated(position == this.lastSelectedPosition);
        return row;
    }
}
