package unnamed;

import android.bluetooth.BluetoothDevice;

/**
 * A band offered in the welcome screen's paired devices list: its name and MAC address. Two
 * items are the same device when their addresses match, whatever the case.
 */
public final class DeviceItem {
    public final String name;
    public final String address;

    public DeviceItem(BluetoothDevice device) {
        String deviceName = null;
        try {
            deviceName = device.getName();
        } catch (SecurityException e) {
            // Without the Bluetooth permission the name stays unknown; the address still tells.
        }
        this.name = deviceName;
        this.address = device.getAddress();
    }

    public DeviceItem(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /** The name, or "" when the device has none. */
    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceItem) || address == null) {
            return false;
        }
        return address.equalsIgnoreCase(((DeviceItem) other).address);
    }

    @Override
    public int hashCode() {
        return address == null ? 0 : address.toUpperCase(java.util.Locale.ROOT).hashCode();
    }
}
