package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.mc.miband1.model.UserPreferences;

import java.util.List;

/**
 * Holds the call alert of a band that takes calls as a headset until the phone's headset profile
 * is reached: then the headset callback sends the caller again and the alert runs. Without a
 * Bluetooth adapter, or when the profile cannot be asked for, the alert runs at once.
 */
public final class CallbackRetention implements BluetoothProfile.ServiceListener {
    public final Context context;
    public final Runnable alert;
    public final UserPreferences preferences;
    public final HeadsetCallback headsetCallback;

    public CallbackRetention(Context context, Runnable alert, UserPreferences preferences, HeadsetCallback headsetCallback) {
        this.context = context;
        this.alert = alert;
        this.preferences = preferences;
        this.headsetCallback = headsetCallback;
    }

    /** Asks for the headset profile when requested. */
    public final void onProfileRequested(Boolean requested) {
        if (!Boolean.TRUE.equals(requested)) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean asked = false;
        try {
            asked = adapter != null && adapter.getProfileProxy(context, this, BluetoothProfile.HEADSET);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (!asked) {
            alert.run();
        }
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        BluetoothDevice device = null;
        try {
            List<BluetoothDevice> devices = proxy.getConnectedDevices();
            if (!devices.isEmpty()) {
                device = devices.get(0);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        headsetCallback.onProfileConnected(proxy, device);
        alert.run();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.closeProfileProxy(profile, proxy);
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
    }
}
