/*
 * Handles responses from the band. A type-2 payload stores its second byte in result and releases
 * the inherited latch so a waiting caller can read it. A type-6 payload is checked and parsed as a
 * list of records. The record fields are read but none are stored.
 */
package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.concurrent.CountDownLatch;

public class BandResponseHandler extends BandCommand2 {

    /**
     * Stays -1 until a type-2 response arrives. The value comes from a signed byte, so it ranges
     * from -128 to 127.
     */
    public int result = -1;

    public BandResponseHandler(BLEManager service) {
        super(service);
    }

    @Override
    public final void onResponse(BandCommandBase command, int messageType, byte[] payload) {
        if (payload[0] != (byte) 2) {
            if (payload[0] == (byte) 6) {
                int recordCount = payload[1];
                // The count byte is signed, and each record needs at least 34 bytes after it. For
                // example, a count of 2 needs at least 69 bytes, or the whole payload is ignored.
                if (payload.length < recordCount * 34 + 1) {
                    return;
                }
                // Records are walked through but their values are not kept
                int offset = 3;
                while (offset < payload.length) {
                    // Parsing stops at the first record whose remaining space is under 34 bytes.
                    if (payload.length - offset < 34) {
                        return;
                    }
                    int id = CommonHelper.readInt32LE(offset, payload);
                    offset += 4;
                    String text = BandStrings.readString(offset, payload);
                    if (text == null) {
                        return;
                    }
                    // The offset moves past the string's characters plus one extra byte before the
                    // next string starts.
                    offset += text.length() + 1;
                    String summary = BandStrings.readString(offset, payload);
                    if (summary == null) {
                        return;
                    }
                    offset += summary.length() + 1;
                    CommonHelper.readInt32LE(offset, payload);
                    CommonHelper.readInt32LE(offset + 4, payload);
                    CommonHelper.readInt32LE(offset + 8, payload);
                    byte flag = payload[offset + 24];
                    // After the two strings, a record takes a fixed 31 bytes: three int32 values
                    // at +0, +4 and +8, and the flag byte at +24.
                    offset += 31;
                }
            }
        } else {
            // Type 2 stores payload[1] as the result, then wakes any waiter.
            result = payload[1];
            // The field is copied to a local before the null check, so the countDown call uses the
            // same value that was checked.
            CountDownLatch latch = this.latch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
