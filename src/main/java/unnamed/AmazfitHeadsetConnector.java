/*
 * Receives the headset profile proxy when the Bluetooth service binds, looks through the bonded
 * devices for a watch whose name matches, and either reports an existing connection or starts one.
 * The proxy is kept on the shared holder so other code can close it, and onServiceDisconnected
 * clears it again. When the device is already connected, pending handler work is cancelled, the
 * callback gets null results and the profile is closed. Otherwise a connect request goes through
 * reflection and a DeferredUiTask is posted on the main looper five seconds later.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.mc.miband1.model.UserPreferences;

import java.lang.reflect.Method;
import java.util.Set;

public final class AmazfitHeadsetConnector implements BluetoothProfile.ServiceListener {
    public final Context context;
    public final BluetoothProfileConnector holder;
    public final Handler handler;
    public final HeadsetCallback callback;
    public final UserPreferences preferences;

    public AmazfitHeadsetConnector(
            BluetoothProfileConnector holder,
            UserPreferences preferences,
            Context context,
            Handler handler,
            HeadsetCallback callback
    ) {
        this.preferences = preferences;
        this.context = context;
        this.handler = handler;
        this.callback = callback;
        this.holder = holder;
    }

    // BluetoothProfile.ServiceListener implementation

    @Override
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
        // Stored before anything else, so the holder keeps the proxy even when no device matches
        // or the method returns early.
        holder.profile = proxy;
        try {
                Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                BluetoothDevice device = null;
                if (devices != null) {
                    String miBandLower = preferences.getMiBandName().toLowerCase();
                    for (final BluetoothDevice listedDevice : devices) {
                        String listedDeviceName = listedDevice.getName();
                        if (listedDeviceName != null) {
                            String listedDeviceNameLower = listedDeviceName.toLowerCase();
                            // Both sides are lowercased, so the match ignores case; for example
                            // "Amazfit GTS-1A2B" matches on amazfit plus gts and has a hyphen,
                            // while a name without a hyphen is always skipped; the first match in
                            // set order wins.
                            if (((listedDeviceNameLower.contains("amazfit")
                                    && (listedDeviceNameLower.contains("gtr") || listedDeviceNameLower.contains("gts")
                                    || listedDeviceNameLower.contains("active") || listedDeviceNameLower.contains("edge")
                                    || listedDeviceNameLower.contains("balance")))
                                    || listedDeviceNameLower.contains(miBandLower)) && listedDeviceNameLower.contains("-")) {
                                device = listedDevice;
                                break;
                            }
                        }
                    }
                }
                // With no matching bond the method returns without calling the callback or closing
                // the profile.
                if (device == null) {
                    return;
                }

                int state = 0;
                state = ((BluetoothHeadset) proxy).getConnectionState(device);

                final HeadsetCallback finalCallback = callback;
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    try {
                        // A null token removes every pending callback and message on the shared
                        // handler, so earlier scheduled work does not also fire.
                        handler.removeCallbacksAndMessages(null);
                        finalCallback.onResult(null, null);

                        holder.closeProfile();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }

                BluetoothDevice finalDevice = device;
                BluetoothHeadset finalProxy = (BluetoothHeadset) proxy;
                final BluetoothProfile finalProxy1 = proxy;
                // Hidden API: ask the headset profile to connect to the matched device
                Method connect = BluetoothHeadset.class.getDeclaredMethod("connect", BluetoothDevice.class);
                // getDeclaredMethod can return a non-public method, and invoking it needs
                // setAccessible first.
                connect.setAccessible(true);
                connect.invoke(proxy, device);
                // A new main-looper Handler is used rather than the shared one, so a later
                // removeCallbacksAndMessages on the shared handler does not cancel this 5000 ms
                // task.
                new Handler(context.getMainLooper()).postDelayed(new DeferredUiTask(this, finalProxy, finalDevice, handler, finalCallback, finalProxy1, 0), 5000);
            } catch (Exception e) {
                // Reflection errors, a proxy that is not a BluetoothHeadset, or a missing adapter
                // all land here; they are printed and the callback is not called.
                e.printStackTrace();
            }

    }

    @Override
    public final void onServiceDisconnected(int i) {
        // Cleared so the holder does not keep a proxy for an unbound service.
        holder.profile = null;
    }
}
