package unnamed;

import com.mc.miband1.ui.SearchBleDeviceListActivity;

/**
 * Holds the device search screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class ScanHolder {
    public final SearchBleDeviceListActivity activity;

    public ScanHolder(SearchBleDeviceListActivity activity) {
        this.activity = activity;
    }
}
