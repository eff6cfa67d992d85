package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import com.mc.miband1.bluetooth.BLEManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class BandDataParser extends BandCommand2 {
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
                final ByteBuffer order = ByteBuffer.wrap(array).order(ByteOrder.LITTLE_ENDIAN);
                order.get();
                final int n2 = order.get() & 0xFF;
                final ArrayList c = new ArrayList<>();
                for (int i = 0; i < n2; ++i) {
                    final String b2 = ByteBufferUtils.readString(order);
                    final String s1 = ByteBufferUtils.readString(order);
                    final boolean b3 = order.get() == 1;
                    ByteBufferUtils.readString(order);
                    final ToggleItem[] values = ToggleItem.knownItems;
                    ToggleItem found = null;
                    for (int length = values.length, j = 0; j < length; ++j) {
                        final ToggleItem element = values[j];
                        if (element.key.equals(b2) && element.subKey.equals(s1)) {
                            found = element;
                            break;
                        }
                    }
                    // Unknown entries reported by the band are still listed
                    if (found == null) {
                        found = new ToggleItem(b2, s1, 0);
                    }
                    found.enabled = b3;
                    c.add(found);
                }
                final Intent internalIntent = CommonHelper.createInternalIntent("");
                internalIntent.putExtra("", (Parcelable[])CommonHelper.toTypedArray(ToggleItem.class, c));
                CommonHelper.sendInternalBroadcast(this.bleManager.context, internalIntent);
            }
        }
        else {
            final byte b4 = array[1];
            if (b4 == 3 || b4 == 4) {
                this.lastValue = (array[2] & 0xFF);
            }
        }
    }
}
