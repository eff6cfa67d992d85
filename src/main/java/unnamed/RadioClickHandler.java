package unnamed;

import android.view.View;

import com.mc.miband1.ui.heartmonitor.HeartMonitorSettingsActivity;

/**
 * Clicks on the labels beside the heart monitor mode radios: a label checks its radio. kind 1 and
 * 2 (the band-only label and its warning) check band only, 3 notify only, 4 notify plus band.
 */
public final class RadioClickHandler implements View.OnClickListener {
    public final HeartMonitorSettingsActivity activity;
    public final int kind;

    public RadioClickHandler(HeartMonitorSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
            case 2:
                this.activity.radioBandOnly.setChecked(true);
                return;
            case 3:
                this.activity.radioNotifyOnly.setChecked(true);
                return;
            case 4:
                this.activity.radioNotifyBand.setChecked(true);
                return;
            default:
                // Kind 0 is the keep-running help row; what it opens is not shown by its caller,
                // so nothing is done here.
                return;
        }
    }
}
