package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.mc.miband1.model.UserPreferences;

/**
 * OK of the heart monitoring questions asked when the Pulsoid switch changes (the listener's
 * primary is the page holding the switch). Kind 0 (Pulsoid turned on): heart monitoring is turned
 * on with interval 1, the continuous mode Pulsoid needs. Kind 1 (Pulsoid turned off): the
 * continuous heart monitoring is turned off. The change is saved and sent to the band.
 */
public final class PulsoidHeartModeListener implements DialogInterface.OnClickListener {
    public final SwitchChangeListener listener;
    public final int kind;

    public PulsoidHeartModeListener(SwitchChangeListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = ((Fragment) this.listener.primary).getContext();
        if (context == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (this.kind == 0) {
            userPreferences.setHeartMonitorEnabled(true);
            userPreferences.setHeartMonitorInterval(1);
        } else {
            userPreferences.setHeartMonitorEnabled(false);
        }
        DataListUtils.sync(context);
    }
}
