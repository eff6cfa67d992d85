/*
 * Encodes a band command made of repeated pairs of 16-bit values. The pairs are generated, trimmed
 * so that their sum stays within 10000, and packed after a five-byte header.
 */
package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

public class WatchfaceCommandEncoder extends BandCommand2 {

    public WatchfaceCommandEncoder(BLEManager bleManager) {
        super(bleManager);
    }


    // Keeps the longest prefix whose sum stays within the limit, cut to an even length
    public static int[] truncateToLimit(int[] orig) {
        // Null and empty input both give a new empty array. When nothing is cut, the input array
        // itself is returned.
        if (orig == null || orig.length == 0) {
            return new int[0];
        }
        final int limit = 10000;
        int total = 0;
        int count = 0;
        for (int value : orig) {
            if (total + value > limit) break;
            total += value;
            count++;
        }
        // Round down to nearest even number
        int safeCount = count - (count % 2);
        return safeCount < orig.length ? Arrays.copyOf(orig, safeCount) : orig;
    }

    @Override
    public final void onResponse(BandCommandBase cmd, int charHandle, byte[] data) {
        byte ch0 = data[0];
    }

    public static BleCommandPacket buildRepeatedPairs(int a, int b, int count) {
        ArrayList<Integer> durations = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            durations.add(a);
            durations.add(b);
        }
        int[] limitedDurations = truncateToLimit(CommonHelper.toIntArray(durations));

        // Five header bytes plus two bytes per value: 300/700 repeated 12 times sums to 12000,
        // keeps 20 values, and gives 5 + 40 = 45 bytes.
        int totalLen = 5 + limitedDurations.length * 2;
        ByteBuffer buf = ByteBuffer.allocate(totalLen).order(ByteOrder.LITTLE_ENDIAN);

        buf.put((byte) 3);
        buf.put((byte) 0);
        buf.put((byte) 1);
        buf.put((byte) 1);
        // The fifth header byte holds the number of kept pairs, which is always whole because the
        // kept length is even.
        buf.put((byte)(limitedDurations.length / 2));

        for (int value : limitedDurations) {
            // Each value is written as a little-endian 16-bit short.
            buf.putShort((short) value);
        }

        short cmdId = 24;
        return new BleCommandPacket(cmdId, buf.array());
    }
}
