package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The phone's bonded devices, and whether a device found in the welcome search is a band the app knows. */
public final class BluetoothDeviceUtils {
    private BluetoothDeviceUtils() {
    }

    /**
     * The bonded devices of the given BluetoothDevice type (0, DEVICE_TYPE_UNKNOWN: all of them).
     * Without an adapter the list is empty; without the connect permission the system throws.
     */
    public static List<BluetoothDevice> getBondedDevices(int type, Context context) {
        List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return devices;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (type == 0 || device.getType() == type) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * True when name is that of a known model (a model's display name, ignoring case, possibly
     * followed by more text) and not one of the ignored names. A matching address is kept in seen.
     */
    public static boolean matchesDevice(String address, String name, List seen, String[] ignored) {
        if (name == null) {
            return false;
        }
        String lowerName = name.trim().toLowerCase(Locale.ROOT);
        for (String ignoredName : ignored) {
            if (lowerName.equals(ignoredName.toLowerCase(Locale.ROOT))) {
                return false;
            }
        }
        for (DeviceModel model : DeviceModel.allModels()) {
            String displayName = DeviceModel.getDisplayName(model);
            if (displayName == null || "Unknown".equals(displayName) || model == DeviceModel.PHONE) {
                continue;
            }
            if (lowerName.startsWith(displayName.toLowerCase(Locale.ROOT))) {
                if (!seen.contains(address)) {
                    seen.add(address);
                }
                return true;
            }
        }
        return false;
    }
}
