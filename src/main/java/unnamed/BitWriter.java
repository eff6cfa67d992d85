/*
 * Packs values of any bit width, most significant bit first, into a byte stream: writeBits fills
 * one buffered byte from its high bit down and writes it once all eight bits are set, and
 * flushRemainder writes a final partial byte.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class BitWriter {
    public final ByteArrayOutputStream out;
    public final byte[] bitMasks;
    public byte currentByte;
    public int bitCount;
    
    public BitWriter() {
        this(new ByteArrayOutputStream());
    }
    
    public BitWriter(final ByteArrayOutputStream out) {
        // Entry n keeps the top n+1 bits of a byte; for example, index 2 is -32, which is 0xE0.
        this.bitMasks = new byte[] { Byte.MIN_VALUE, -64, -32, -16, -8, -4, -2, -1 };
        this.out = out;
    }
    
    public final void flushRemainder() {
        if (this.bitCount > 0) {
            this.out.write(this.currentByte);
        }
    }
    
    public final void writeBits(int bitLength, long value) {
        while (bitLength > 0) {
            final int min = Math.min(8 - this.bitCount, bitLength);
            long aligned;
            if (bitLength > 8) {
                aligned = value >> bitLength - 8;
            }
            else {
                aligned = value << 8 - bitLength;
            }
            // For example, after the bits 101 have been written, writeBits(6, 45) takes 5 bits
            // here: 45<<2 = 0xB4, masked to 0xB0, shifted right by 3 gives 0x16, and the buffered
            // byte becomes 0xB6.
            this.currentByte |= (byte)((aligned & (long)this.bitMasks[min - 1]) >> this.bitCount);
            bitLength -= min;
            this.bitCount += min;
            if (this.bitCount == 8) {
                this.out.write((int)this.currentByte);
                this.bitCount = 0;
                this.currentByte = 0;
            }
        }
    }
}
