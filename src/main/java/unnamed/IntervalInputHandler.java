package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;

/**
 * Asks the vibration editor's user for an interval in ms: a new one for the end of the pattern
 * (index -1, the add button), or a new value for the entry at index (its row). Entries hold 0 to
 * 6000 ms; text that is no number in that range changes nothing.
 */
public final class IntervalInputHandler extends MessageHandler implements View.OnClickListener {
    public final CustomVibrationMiBand4Activity activity;
    public final int index;
    public final String title;

    public IntervalInputHandler(CustomVibrationMiBand4Activity activity, int index, String title) {
        this.activity = activity;
        this.index = index;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        String dialogTitle = title != null ? title : activity.addButton.getText().toString();
        String text = index >= 0 && index < activity.pattern.size() ? String.valueOf(activity.pattern.get(index)) : "";
        DialogUtils.showInputDialog(activity, dialogTitle, activity.getString(R.string.msec), text, this);
    }

    @Override
    public final void handle(String str) {
        int value;
        try {
            value = Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (index < 0) {
            CustomVibrationMiBand4Activity.addPatternInterval(activity, value);
            return;
        }
        if (value >= 0 && value <= 6000 && index < activity.pattern.size()) {
            activity.pattern.set(index, value);
            CustomVibrationMiBand4Activity.refreshAllViews(activity);
        }
    }
}
