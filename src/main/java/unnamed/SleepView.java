/*
 * Extends ArrayAdapter with an empty list that the loader thread fills later. getView builds each
 * row's text from the entry's start time, end time and total minutes. It then attaches a click
 * listener for that entry. The activity is held only weakly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The rows of one night's sleep entries on the sleep screen. The entries of dayData are loaded
 * off the main thread (ActionRunnable2 kind 21, which hands the list back through
 * DispatchRunnable4 kind 18); a click on a row opens the entry's action menu
 * (DispatchClickListener action 18).
 */
public final class SleepView extends ArrayAdapter<SleepData> {

    public final SleepDayData dayData;
    public final WeakReference<Activity> activityRef;
    /**
     * Kept because getView inflates the layout itself instead of relying on the adapter's default
     * text view.
     */
    private final int rowLayout;

    public SleepView(Context context, int rowLayout, SleepDayData dayData, Activity activity) {
        // Starts from an empty modifiable ArrayList so the loaded entries can be added to the
        // adapter later.
        super(context, rowLayout, new ArrayList<>());
        this.rowLayout = rowLayout;
        this.dayData = dayData;
        // The weak reference lets the activity be collected while the loader or menu still holds
        // this adapter.
        this.activityRef = new WeakReference<>(activity);
        // Each new adapter starts its own load.
        new Thread(new ActionRunnable2(21, this, context, dayData)).start();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(this.rowLayout, parent, false);
        }
        SleepData sleepData = getItem(position);
        TextView textView;
        // A recycled or inflated row is reused when its first child is a TextView; otherwise a
        // full-width TextView is added once.
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0
                && ((ViewGroup) row).getChildAt(0) instanceof TextView) {
            textView = (TextView) ((ViewGroup) row).getChildAt(0);
        } else {
            textView = new TextView(context);
            ((ViewGroup) row).addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (sleepData != null) {
            // Read on every bind, so a change to this preference shows up at the next redraw.
            // Awake minutes count in the total only when it is set.
            boolean includeAwake = UserPreferences.getInstance(context).isSleepIncludeAwakeMinutes();
            textView.setText(sleepData.getStartTimeShort(context) + " - " + sleepData.getEndTimeShort(context)
                    + "  " + CommonHelper.formatMinutesColon(sleepData.getTotalMinutes(includeAwake)));
            // Rebound each time, so a recycled row acts on its current entry; a null item leaves
            // the row's old text and listener.
            row.setOnClickListener(new DispatchClickListener(18, this, sleepData));
        }
        return row;
    }
}
