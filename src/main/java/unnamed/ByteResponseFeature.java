/*
 * Handles band responses for module 20. A response whose first byte is 2 releases any waiting
 * latch, and when the second byte is 1 it decodes a little-endian 16-bit value from bytes 2 and 3,
 * stores it and broadcasts it.
 */
package unnamed;

import android.content.Intent;

import com.mc.miband1.bluetooth.BLEManager;

import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;

public class ByteResponseFeature extends BandCommand2 {

    /**
     * Last value decoded from a response, which is 0 until one arrives.
     */
    public int value;

    public ByteResponseFeature(BLEManager bleManager) {
        this.value = 0;
        this.bleManager = bleManager;
    }

    @Override
    public final void onResponse(BandCommandBase packet, int counter, byte[] value) {
        // The latch is counted down before the payload is parsed, so a waiter is released even
        // when the second byte is not 1.
        if (value[0] == 2) {
            CountDownLatch latch = this.latch;
            if (latch != null) {
                latch.countDown();
            }
            byte position = value[1];
            if (position == 1) {
                Charset charset = CommonHelper.utf8Charset;
                // Combines the bytes in low-then-high order. For example, bytes 0x34 and 0x12 give
                // 0x1234, which is 4660.
                this.value = ((value[3] & 255) << 8) | (value[2] & 255);
                if (position >= 1) {
                    Intent intent = CommonHelper.createInternalIntent("9cb443d4-5a72-47d0-9276-ebf79d6ce80f");
                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", this.value);
                    CommonHelper.sendInternalBroadcast(bleManager.appContext, intent);
                }
            }
        }
    }
}
