package unnamed;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Buttons of the welcome page's paired-devices list: "pair" (1) takes the checked device as the
 * band, as a device picked by hand is; "ignore" (0) keeps the checked device as the last ignored
 * one, offered again next time, and searches instead.
 */
public final class PairedDeviceClickListener implements DialogInterface.OnClickListener {
    public final WelcomeStep1Fragment fragment;
    public final List devices;
    public final int kind;

    public PairedDeviceClickListener(WelcomeStep1Fragment fragment, List devices, int kind) {
        this.fragment = fragment;
        this.devices = devices;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeviceItem item = null;
        if (dialog instanceof AlertDialog) {
            ListView listView = ((AlertDialog) dialog).getListView();
            int position = listView != null ? listView.getCheckedItemPosition() : -1;
            if (position >= 0 && position < devices.size()) {
                item = (DeviceItem) devices.get(position);
            }
        }
        if (kind == 1) {
            if (item != null) {
                fragment.deviceList.clear();
                fragment.onDeviceDiscovered(item.address, item.getName(), true);
            }
            return;
        }
        if (item != null && fragment.getContext() != null) {
            PreferenceStore.putString(fragment.getContext(), "pairDeviceIgnoreLast_Name", item.getName());
            PreferenceStore.putString(fragment.getContext(), "pairDeviceIgnoreLast_MAC", item.address);
        }
        fragment.startSearch(true);
    }
}
