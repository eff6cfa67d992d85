package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;

/**
 * Shows on the home page the band status that CallbackDispatcher3 (mode 2) read from the status
 * broadcast: battery level and the estimated days left, the last sync time and the connection
 * state, each in its view when the page's layout has it. The band address is shown as the
 * device name's description. It runs on the fragment's UI thread.
 */
public final class HomeStatusUpdater implements Runnable {
    public final CallbackDispatcher3 dispatcher;
    public final String address;
    public final int batteryLevel;
    public final long lastSyncTime;
    public final boolean connected;
    public final long timeLeft;

    public HomeStatusUpdater(CallbackDispatcher3 dispatcher, String address, int batteryLevel, long lastSyncTime, boolean connected, long timeLeft) {
        this.dispatcher = dispatcher;
        this.address = address;
        this.batteryLevel = batteryLevel;
        this.lastSyncTime = lastSyncTime;
        this.connected = connected;
        this.timeLeft = timeLeft;
    }

    @Override
    public final void run() {
        HomeLiteFragment fragment = (HomeLiteFragment) this.dispatcher.target;
        Context context = fragment.getContext();
        View rootView = fragment.rootView;
        if (context == null || rootView == null || !fragment.isAdded()) {
            return;
        }
        View deviceName = rootView.findViewById(R.id.textViewDeviceName);
        if (deviceName != null) {
            deviceName.setContentDescription(this.address);
        }
        TextView textViewBattery = rootView.findViewById(R.id.textViewBattery);
        if (textViewBattery != null) {
            // A level of 0 or less means the band has not reported one yet.
            String text = this.batteryLevel > 0
                    ? QueryFactory.formatResource(context, R.string.perc, TimeUtils.startLabel(this.batteryLevel))
                    : "-";
            if (this.batteryLevel > 0 && this.timeLeft > 0) {
                int days = (int) Math.round(this.timeLeft / 8.64E07);
                text += " (" + context.getResources().getQuantityString(R.plurals.battery_days_count, days, days) + ")";
            }
            textViewBattery.setText(text);
        }
        TextView textViewLastSync = rootView.findViewById(R.id.textViewLastSync);
        if (textViewLastSync != null) {
            textViewLastSync.setText(this.lastSyncTime > 0 ? CommonHelper.formatDateTimeLocale(context, this.lastSyncTime) : "-");
        }
        TextView textViewConnected = rootView.findViewById(R.id.textViewConnected);
        if (textViewConnected != null) {
            textViewConnected.setText(context.getString(this.connected ? R.string.notification_status_connected : R.string.notification_status_disconnected));
        }
    }
}
