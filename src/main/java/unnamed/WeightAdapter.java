package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model2.Weight;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the weight page's log: each weight and its date; a long press offers the weight's
 * actions. Only the first visibleCount rows are shown; the page's load-more button raises it.
 */
public final class WeightAdapter extends ArrayAdapter<Weight> {
    public final List<Weight> items;
    /** The row the user last picked, kept when the list is loaded again; -1 for none. */
    public int lastSelectedPosition = -1;
    /** How many rows are shown. */
    public int visibleCount = 20;

    public WeightAdapter(Context context, List<Weight> items) {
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
        Weight weight = getItem(position);
        if (weight != null) {
            ((TextView) row.findViewById(android.R.id.text1)).setText(weight.getValueFormatted());
            ((TextView) row.findViewById(android.R.id.text2)).setText(DateUtils.formatDateTime(getContext(), weight.getTimestamp(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        }
        row.setActivated(position == this.lastSelectedPosition);
        row.setOnLongClickListener(weight == null ? null : new WeightLongClickListener(this, weight, 0));
        return row;
    }

    /**
     * The actions on one weight of the log (MultiActionClickListener case 20): open its details,
     * edit its value, delete it, or delete a range of weights.
     */
    public static void showWeightOptions(Context context, Weight weight, View anchor) {
        String[] items = {context.getString(R.string.main_tab_weight), context.getString(R.string.main_edit_value),
                context.getString(R.string.main_heart_monitor_remove), context.getString(R.string.main_data_remove_range)};
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.main_choose_action)
                .setItems(items, new MultiActionClickListener(20, new WeightListHolder(new WeightAdapter(context, new ArrayList<>())), weight))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
