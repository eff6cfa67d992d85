package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;

/**
 * Shows on the device overview the status that UiActionHandler (action 28) read from the band
 * status broadcast: the battery level in the battery text, and the connection chip. It runs on
 * the fragment's UI thread.
 */
public final class DeviceStatusUpdate implements Runnable {
    public final UiActionHandler handler;
    public final int level;
    public final long storedTime;
    public final boolean connected;
    public final long estimatedEnd;

    public DeviceStatusUpdate(UiActionHandler handler, int level, long storedTime, boolean connected, long estimatedEnd) {
        this.handler = handler;
        this.level = level;
        this.storedTime = storedTime;
        this.connected = connected;
        this.estimatedEnd = estimatedEnd;
    }

    @Override
    public final void run() {
        DeviceOverviewFragment fragment = (DeviceOverviewFragment) this.handler.target;
        Context context = fragment.getContext();
        View rootView = fragment.rootView;
        if (context == null || rootView == null || !fragment.isAdded()) {
            return;
        }
        TextView textViewBattery = rootView.findViewById(R.id.textViewBattery);
        if (textViewBattery != null) {
            // A level of 0 or less means the band has not reported one yet.
            textViewBattery.setText(this.level > 0
                    ? QueryFactory.formatResource(context, R.string.perc, TimeUtils.startLabel(this.level))
                    : "-");
        }
        fragment.updateConnectionChip();
    }
}
