package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.model.UserPreferences;

/**
 * The band search step's receivers. Kind 0 gets the app's broadcasts: a device found by the app's
 * own scan is checked like one from the system scan, and the user info read from the band is
 * stored. Kind 1 gets the system's Bluetooth broadcasts: found devices are checked, and the search
 * starts again once Bluetooth is on.
 */
public final class StepReceiver extends BroadcastReceiver {
    public final WelcomeStep1Fragment fragment;
    public final int kind;

    public StepReceiver(WelcomeStep1Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || fragment.getContext() == null) {
            return;
        }
        String action = intent.getAction();
        if (kind == 0) {
            if (CommonHelper.isExternalIntent(intent)) {
                return;
            }
            if ("ad5622d5-3262-4327-84ec-1fc4a9ecfba0".equals(action)) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                if (device != null) {
                    fragment.onDeviceFound(device);
                }
            } else if ("cfc424c3-860a-43a2-99f4-a2e596cd8361".equals(action)) {
                byte[] value = intent.getByteArrayExtra("value");
                if (value != null && value.length > 0) {
                    UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                    userPreferences.setUserInfo(value);
                    userPreferences.savePreferences(fragment.getContext());
                }
            }
            // The third registered action is not sent anywhere the step can see, so it does nothing.
            return;
        }
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                fragment.onDeviceFound(device);
            }
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)
                && intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1) == BluetoothAdapter.STATE_ON) {
            // 12 is BluetoothAdapter.STATE_ON.
            fragment.startSearch(false);
        }
    }
}
