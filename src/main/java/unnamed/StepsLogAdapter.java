package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mc.miband1.model2.StepsData;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The rows of stored step records (time and steps). A tap on a row opens the record's action
 * menu (DispatchClickListener action 27); the screen that shows the list is kept in activityRef.
 */
public final class StepsLogAdapter extends ArrayAdapter<StepsData> {

    public final WeakReference<Activity> activityRef;

    public StepsLogAdapter(Activity activity, List<StepsData> items) {
        super(activity, android.R.layout.simple_list_item_1, items);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        StepsData stepsData = getItem(position);
        if (stepsData != null) {
            Context context = getContext();
            ((TextView) row).setText(stepsData.getDate(context) + " " + stepsData.getTime(context) + "  " + stepsData.getSteps());
            row.setOnClickListener(new DispatchClickListener(27, this, stepsData));
        }
        return row;
    }
}
