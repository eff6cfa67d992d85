package unnamed;

import android.view.View;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsActivity;

/**
 * Clicks of the incoming call settings screen: 0 is the remind-always switch, which shows or hides
 * the "remind between" row; 1 is the LED colour preview, which opens the colour picker and shows
 * the picked colour.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final AppIncomingCallSettingsActivity activity;
    public final int kind;

    public ViewClickListener(AppIncomingCallSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AppIncomingCallSettingsActivity activity = this.activity;
        if (this.kind == 0) {
            activity.updateRemindBetweenVisibility();
            return;
        }
        StepsUtils.showColorPicker(activity, activity.ledColor, new ColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                activity.ledColor = color;
                activity.updateLedPreview();
            }
        }, false);
    }
}
