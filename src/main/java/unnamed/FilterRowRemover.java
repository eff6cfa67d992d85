/*
 * Click handler that removes one filter row from the filter edit screen. kind 0 checks the
 * inclusive container and any other kind checks the exclusive one, and removal only happens while
 * that container holds more than one view tagged filterEdit.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mc.miband1.R;

public final class FilterRowRemover implements View.OnClickListener {
    public final int kind;
    public final View row;
    public final FilterEditActivity owner;

    public FilterRowRemover(FilterEditActivity activity, View view, int kind) {
        this.kind = kind;
        this.row = view;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        View rowView = row;
        FilterEditActivity activity = owner;
        switch (kind) {
            case 0:
                {
                    // With one or zero tagged views the click does nothing; otherwise the row is
                    // detached from its own parent, which must be a ViewGroup.
                    if (CommonHelper.findViewsByTag((LinearLayout) activity.findViewById(R.id.filterInclusiveContainer), "filterEdit").size() > 1) {
                        ((ViewGroup) rowView.getParent()).removeView(rowView);
                    }
                    break;
                }
            default:
                {
                    if (CommonHelper.findViewsByTag((LinearLayout) activity.findViewById(R.id.filterExclusiveContainer), "filterEdit").size() > 1) {
                        ((ViewGroup) rowView.getParent()).removeView(rowView);
                    }
                    break;
                }
        }
    }
}
