/*
 * Reacts to a boolean result in two steps: it schedules a delayed follow-up on the main thread,
 * then requests the Bluetooth headset profile proxy. The proxy request gets a connector callback
 * that receives this object, the preferences, the context, the same handler and the headset
 * callback. closeProfile later releases whatever proxy profile holds.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.mc.miband1.model.UserPreferences;

public final class BluetoothProfileConnector extends ResultCallback3 {
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public BluetoothProfile profile;
    public final Context context;
    public final ActionRunnable2 listener;
    public final UserPreferences preferences;
    public final HeadsetCallback callback;

    public BluetoothProfileConnector(Context context, ActionRunnable2 listener, UserPreferences preferences, HeadsetCallback callback) {
        this.context = context;
        this.listener = listener;
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        Boolean state = (Boolean) result;
        // On a device without a Bluetooth adapter, nothing is scheduled or requested.
        if (this.adapter == null) return;

        Handler handler = new Handler(this.context.getMainLooper());
        ActionRunnable2 listener = this.listener;
        // The follow-up is posted before the proxy request with a fixed 2500 ms delay, so it is
        // queued whether or not the proxy connects. The same handler then goes to the connector.
        handler.postDelayed(new ActionRunnable2(9, this, state, listener), 2500L);

        int deviceProfileHeadset = BluetoothProfile.HEADSET;
        BluetoothAdapter.getDefaultAdapter().getProfileProxy(this.context, new AmazfitHeadsetConnector(this, preferences, context, handler, this.callback), deviceProfileHeadset);
    }

    public final void closeProfile() {
        if (profile != null) {
            try {
                adapter.closeProfileProxy(BluetoothProfile.HEADSET, profile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // profile is cleared even when closing threw, so later calls do nothing until a new
            // proxy is stored.
            profile = null;
        }
    }
}
