/*
 * Handles responses from the band according to their first byte. Type 2 with subtype 3 or 4 stores
 * one unsigned byte in lastValue. Type 8 carries a list of toggle entries, which are matched
 * against ToggleItem.knownItems, given their enabled state, and broadcast internally as a
 * Parcelable array. Any other type is ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import com.mc.miband1.bluetooth.BLEManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class BandDataParser extends BandCommand2 {
    /**
     * Holds the last unsigned value from a type 2 packet; it stays 0 until one arrives.
     */
    public int lastValue;

    public BandDataParser(BLEManager bleManager) {
        this.lastValue = 0;
        this.bleManager = bleManager;
    }

    @Override
    public final void onResponse(BandCommandBase bandPacket, int n, byte[] array) {
        byte b = array[0];
        if (b != 2) {
            if (b == 8) {
                // Skips the type byte. The entry count is read as an unsigned byte, so it can be 0
                // to 255.
                final ByteBuffer order = ByteBuffer.wrap(array).order(ByteOrder.LITTLE_ENDIAN);
                order.get();
                final int count = order.get() & 0xFF;
                final ArrayList items = new ArrayList<>();
                for (int i = 0; i < count; ++i) {
                    final String key = ByteBufferUtils.readString(order);
                    final String subKey = ByteBufferUtils.readString(order);
                    // Only a byte of exactly 1 means enabled. The third string is read only to
                    // move past it.
                    final boolean enabled = order.get() == 1;
                    ByteBufferUtils.readString(order);
                    final ToggleItem[] values = ToggleItem.knownItems;
                    ToggleItem found = null;
                    for (int length = values.length, j = 0; j < length; ++j) {
                        final ToggleItem element = values[j];
                        // A matching known item is reused and changed in place, so its enabled
                        // flag is shared across responses.
                        if (element.key.equals(key) && element.subKey.equals(subKey)) {
                            found = element;
                            break;
                        }
                    }
                    // Unknown entries reported by the band are still listed
                    if (found == null) {
                        found = new ToggleItem(key, subKey, 0);
                    }
                    found.enabled = enabled;
                    items.add(found);
                }
                final Intent internalIntent = CommonHelper.createInternalIntent("");
                internalIntent.putExtra("", (Parcelable[])CommonHelper.toTypedArray(ToggleItem.class, items));
                CommonHelper.sendInternalBroadcast(this.bleManager.context, internalIntent);
            }
        }
        else {
            final byte b4 = array[1];
            if (b4 == 3 || b4 == 4) {
                // Masking keeps the value unsigned; for example, byte -1 is stored as 255.
                this.lastValue = (array[2] & 0xFF);
            }
        }
    }
}
