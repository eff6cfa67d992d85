package unnamed;

import android.content.DialogInterface;

import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;

/**
 * The answer buttons of the vibration editor's questions, by kind: 0 saves the pattern and
 * closes, 1 closes without saving, 2 fills a random long pattern, 3 a random short one.
 */
public final class VibrationConfirmListener implements DialogInterface.OnClickListener {
    public final CustomVibrationMiBand4Activity activity;
    public final int kind;

    public VibrationConfirmListener(CustomVibrationMiBand4Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                CustomVibrationMiBand4Activity.saveAndClose(activity);
                return;
            case 1:
                activity.finish();
                return;
            case 2:
                activity.fillRandomLong();
                return;
            default:
                activity.fillRandomShort();
        }
    }
}
