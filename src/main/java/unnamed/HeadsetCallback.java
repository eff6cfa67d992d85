package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

/**
 * Runs once the band's headset profile is connected during an incoming call: the call alert is
 * sent to the band again, now that it can take the call audio.
 */
public final class HeadsetCallback {
    public final BLEManager bleManager;
    public final String text;
    public final UserPreferences preferences;
    public final Context context;
    public final NotificationRule rule;

    public HeadsetCallback(BLEManager bleManager, String text, UserPreferences preferences, Context context, NotificationRule rule) {
        this.bleManager = bleManager;
        this.text = text;
        this.preferences = preferences;
        this.context = context;
        this.rule = rule;
    }

    public final void onResult(Object result, Object extra) {
        if (preferences.isSetupComplete()) {
            bleManager.sendCommand(TextTrimmer.buildPacket(context, text, rule, true));
        }
    }

    public final void onProfileConnected(BluetoothProfile profile, BluetoothDevice device) {
        onResult(profile, device);
    }
}
