package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Deferred steps of the device page, by kind: 0 and 1 update the connection chip (0 on the main
 * thread for a call from another thread, 1 once a connection refresh had time to settle), 2 closes
 * the screen once the imported settings are acknowledged, so the app is opened again with them.
 */
public final class DeviceOverviewTask implements Runnable {
    public final DeviceOverviewFragment fragment;
    public final int kind;

    public DeviceOverviewTask(DeviceOverviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        if (this.fragment.isAdded()) {
            this.fragment.updateConnectionChip();
        }
    }
}
