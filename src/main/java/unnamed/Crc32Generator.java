/*
 * Builds a 256-entry reflected CRC-32 lookup table once at class load and advances three int keys
 * per byte. The first key is a CRC step and the second a multiply-and-add step fed by it. The
 * third is a CRC step fed by the second key's top byte.
 */
package unnamed;

public class Crc32Generator {
    public static final int[] crcTable;

    static {
        int next;
        int[] table = new int[256];
        for (int index = 0; index < 256; index++) {
            int n = index;
            for (int j = 0; j < 8; j++) {
                if ((n & 1) == 1) {
                    next = (n >>> 1) ^ 0xEDB88320;
                } else {
                    next = n >>> 1;
                }
                n = next;
            }
            table[index] = n;
        }
        crcTable = table;
    }
    public final int[] state = new int[3];

    // advances the three rolling keys by one byte
    public final void update(byte c) {
        int[] keys = this.state;
        int n = keys[0];
        int[] sCrcTable = crcTable;
        // Masking with 0xFF drops the sign extension of a negative byte, so only its low eight
        // bits index the table.
        keys[0] = sCrcTable[(n ^ c) & 0xFF] ^ (n >>> 8);
        keys[1] = (keys[1] + (keys[0] & 255)) * 134775813 + 1;
        int n2 = keys[1];
        int n3 = keys[2];
        keys[2] = sCrcTable[(n3 ^ ((n2 >> 24) & 0xFF)) & 0xFF] ^ (n3 >>> 8);
    }
}
