/*
 * Declares a final subclass of the Nordic BLE library's g class and adds nothing to it.
 */
package unnamed;

public final class BleManagerWrapper extends no.nordicsemi.android.ble.g {
}
