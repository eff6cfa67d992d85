package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsActivity;

/** The vibration pattern spinner of the incoming call settings screen: the rows that depend on it follow the choice. */
public final class IncomingCallSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final AppIncomingCallSettingsActivity activity;
    public final int kind;

    public IncomingCallSpinnerListener(AppIncomingCallSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.updateVibrationForVisibility();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
