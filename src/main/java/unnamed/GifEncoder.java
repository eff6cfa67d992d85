/*
 * Turns Android bitmaps into GIF frame blocks written to out, once the caller has set out, started
 * and the timing fields. addFrame takes each frame through readPixels (b,g,r bytes), analyzePixels
 * (a palette from ColorQuantizer2 and one index byte per pixel) and the block writers. The first
 * frame also writes the logical screen descriptor, the global palette and, when repeat is 0 or
 * more, the loop extension; later frames carry a local palette. The nested LzwWriter compresses
 * the index bytes into data sub-blocks.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the frames of an animated GIF to out. The caller writes the "GIF89a" header before the
 * first frame and the trailer after the last one (GifExporter). Each frame gets its own 256 colour
 * palette, learnt by ColorQuantizer2, and LZW-compressed pixels.
 */
public final class GifEncoder {
    /**
     * Must be set before addFrame; every block is written straight to it.
     */
    public OutputStream out;
    /**
     * While this is false addFrame returns false and writes nothing.
     */
    public boolean started;
    /** Loop count of the animation: 0 repeats forever, -1 writes no loop extension. */
    public int repeat = -1;
    /** Frame delay in hundredths of a second. */
    public int delay;
    /**
     * Written into each graphic control extension; the packed byte before it is written as 0, so
     * no transparency flag is set.
     */
    public int transparentIndex;
    public Bitmap image;
    /** The frame as b,g,r bytes. */
    public byte[] pixels;
    /**
     * One palette index per pixel, row by row; filled by analyzePixels and read by writePixels.
     */
    public byte[] indexedPixels;
    /** The palette as r,g,b bytes. */
    public byte[] colorTable;
    /**
     * True until a frame has been fully written; it chooses the one-time header blocks and a
     * global or local palette.
     */
    public boolean firstFrame = true;

    /**
     * Set from the first frame only; readPixels crops or pads every later frame to this size.
     */
    public int width;
    public int height;

    /**
     * Adds one frame. The first frame fixes the size of the whole image.
     */
    public final boolean addFrame(Bitmap frame) {
        // A null frame, or a call before started is set, returns false.
        if (frame == null || !started) {
            return false;
        }
        try {
            image = frame;
            if (firstFrame) {
                width = frame.getWidth();
                height = frame.getHeight();
            }
            readPixels();
            analyzePixels();
            // These header blocks must come before the first frame's control extension, so they
            // are written once, here.
            if (firstFrame) {
                writeLogicalScreenDescriptor();
                writePalette();
                if (repeat >= 0) {
                    writeNetscapeExtension();
                }
            }
            writeGraphicControlExtension();
            writeImageDescriptor();
            // A local colour table must follow its image descriptor directly, so later frames
            // write their palette after it.
            if (!firstFrame) {
                writePalette();
            }
            writePixels();
            // Only reached after a full write; on an IOException firstFrame keeps its value and
            // false is returned.
            firstFrame = false;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads the frame into pixels as b,g,r bytes, cropped or padded to the image size. */
    private void readPixels() {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] argb = new int[w * h];
        image.getPixels(argb, 0, w, 0, 0, w, h);
        // A fresh zeroed array: where the frame is smaller than width by height, the rest stays
        // black.
        pixels = new byte[width * height * 3];
        for (int y = 0; y < height && y < h; y++) {
            for (int x = 0; x < width && x < w; x++) {
                int color = argb[y * w + x];
                int k = (y * width + x) * 3;
                // The low byte of an ARGB int is blue, so bytes go out b,g,r and alpha is dropped;
                // 0xFF102030 gives 0x30, 0x20, 0x10.
                pixels[k] = (byte) (color & 0xff);
                pixels[k + 1] = (byte) ((color >> 8) & 0xff);
                pixels[k + 2] = (byte) ((color >> 16) & 0xff);
            }
        }
    }

    /** Learns the palette and maps every pixel to its index. */
    private void analyzePixels() {
        int len = pixels.length;
        int pixelCount = len / 3;
        indexedPixels = new byte[pixelCount];
        ColorQuantizer2 quantizer = new ColorQuantizer2(pixels, len, 10);
        colorTable = quantizer.buildColormap();
        // The quantizer gives b,g,r; the GIF palette is r,g,b.
        for (int i = 0; i < colorTable.length; i += 3) {
            byte temp = colorTable[i];
            colorTable[i] = colorTable[i + 2];
            colorTable[i + 2] = temp;
        }
        int k = 0;
        for (int i = 0; i < pixelCount; i++) {
            // Each call reads three consecutive bytes, b then g then r, the same order the
            // quantizer was built from.
            int index = quantizer.findClosestIndex(pixels[k++] & 0xff, pixels[k++] & 0xff, pixels[k++] & 0xff);
            indexedPixels[i] = (byte) index;
        }
        // The raw bytes are dropped once indexed; the next addFrame builds them again.
        pixels = null;
    }

    private void writeLogicalScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        // Global colour table of 256 entries (size code 7), 8 bit colour resolution.
        out.write(0x80 | 0x70 | 7);
        out.write(0); // background colour index
        out.write(0); // pixel aspect ratio
    }

    /**
     * Application extension (0x21, 0xff) with an 11-byte identifier, then a 3-byte sub-block whose
     * id 1 is followed by the loop count, and a 0 terminator.
     */
    private void writeNetscapeExtension() throws IOException {
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    /**
     * Graphic control extension: introducer 0x21, label 0xf9, a 4-byte block, and a 0 terminator
     * at the end.
     */
    private void writeGraphicControlExtension() throws IOException {
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        // No transparency, no disposal.
        out.write(0);
        writeShort(delay);
        out.write(transparentIndex);
        out.write(0);
    }

    private void writeImageDescriptor() throws IOException {
        // Image separator, then left and top at 0, so every frame covers the whole image from the
        // corner.
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        if (firstFrame) {
            // Uses the global colour table.
            out.write(0);
        } else {
            // Local colour table of 256 entries.
            out.write(0x80 | 7);
        }
    }

    private void writePalette() throws IOException {
        out.write(colorTable, 0, colorTable.length);
        // Pads the table to 768 bytes, since size code 7 promises 256 entries; a 240-byte table
        // would get 528 zero bytes.
        int padding = 3 * 256 - colorTable.length;
        for (int i = 0; i < padding; i++) {
            out.write(0);
        }
    }

    private void writePixels() throws IOException {
        // Index bytes are 8-bit, so the minimum code size is 8 and codes start at 9 bits.
        new LzwWriter(indexedPixels, 8).encode(out);
    }

    /**
     * Little-endian as GIF requires: 300 is written as 0x2C then 0x01.
     */
    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            // Each char is cut to its low byte, so only single-byte text comes out as written.
            out.write((byte) s.charAt(i));
        }
    }

    /**
     * The GIF variant of LZW: variable code width from initial bits + 1 up to 12 bits, clear code
     * when the table is full, output in sub-blocks of at most 255 bytes.
     */
    private static final class LzwWriter {
        private static final int MAX_BITS = 12;
        private static final int MAX_CODE_LIMIT = 1 << MAX_BITS;
        /**
         * More slots than the table can hold entries, so a probe for a missing key ends at an
         * empty slot.
         */
        private static final int HASH_SIZE = 5003;
        /**
         * MASKS[n] keeps the low n bits; output uses it to drop stale bits above the pending ones.
         */
        private static final int[] MASKS = {0x0000, 0x0001, 0x0003, 0x0007, 0x000F, 0x001F, 0x003F,
                0x007F, 0x00FF, 0x01FF, 0x03FF, 0x07FF, 0x0FFF};

        private final byte[] data;
        private final int initialBits;
        private int position;

        /**
         * hashKeys holds each entry's (pixel << 12) + prefix key, -1 for an empty slot; hashCodes
         * holds that entry's code at the same slot.
         */
        private final int[] hashKeys = new int[HASH_SIZE];
        private final int[] hashCodes = new int[HASH_SIZE];
        private int bits;
        private int maxCode;
        private int freeCode;
        /**
         * Set while a clear code is emitted, so output drops back to the starting width after
         * writing it.
         */
        private boolean clearPending;
        private int clearCode;
        private int endCode;

        /**
         * Bits not yet written, lowest first; accumulatedBits counts them.
         */
        private int accumulator;
        private int accumulatedBits;
        private final byte[] block = new byte[256];
        private int blockLength;

        LzwWriter(byte[] data, int colorDepth) {
            this.data = data;
            this.initialBits = Math.max(2, colorDepth);
        }

        /**
         * Writes the minimum code size byte, the compressed sub-blocks and a 0 block terminator,
         * the layout of a GIF image's data.
         */
        void encode(OutputStream os) throws IOException {
            os.write(initialBits);
            position = 0;
            compress(initialBits + 1, os);
            os.write(0);
        }

        private int nextPixel() {
            if (position >= data.length) {
                return -1;
            }
            // & 0xff turns the signed byte into 0 to 255, keeping -1 free as the end mark.
            return data[position++] & 0xff;
        }

        private void compress(int startBits, OutputStream os) throws IOException {
            bits = startBits;
            maxCode = (1 << bits) - 1;
            // With startBits 9: clear code 256, end code 257, first free code 258, maxCode 511.
            clearCode = 1 << (startBits - 1);
            endCode = clearCode + 1;
            freeCode = clearCode + 2;
            clearPending = false;
            accumulator = 0;
            accumulatedBits = 0;
            blockLength = 0;

            int prefix = nextPixel();
            // Empty data still yields a valid stream: a clear code then the end code.
            if (prefix < 0) {
                output(clearCode, os);
                output(endCode, os);
                return;
            }
            // Counts the doublings of 5003 below 65536 (four), giving a shift of 4, so (c << 4) ^
            // prefix is at most 4095 and inside the table.
            int hashShift = 0;
            for (int f = HASH_SIZE; f < 65536; f *= 2) {
                hashShift++;
            }
            hashShift = 8 - hashShift;
            clearHash();
            output(clearCode, os);

            int c;
            outer:
            while ((c = nextPixel()) != -1) {
                // Names the string "prefix code followed by pixel c"; both fit, as c < 256 and
                // prefix < 4096.
                int key = (c << MAX_BITS) + prefix;
                int i = (c << hashShift) ^ prefix;
                if (hashKeys[i] == key) {
                    prefix = hashCodes[i];
                    continue;
                } else if (hashKeys[i] >= 0) {
                    // Secondary probe: steps back by HASH_SIZE - i (by 1 from slot 0), wrapping,
                    // until the key or an empty slot turns up.
                    int displacement = i == 0 ? 1 : HASH_SIZE - i;
                    do {
                        i -= displacement;
                        if (i < 0) {
                            i += HASH_SIZE;
                        }
                        if (hashKeys[i] == key) {
                            prefix = hashCodes[i];
                            continue outer;
                        }
                    } while (hashKeys[i] >= 0);
                }
                // No entry extends the current string: its code is emitted, c starts the next one,
                // and the new string takes the empty slot the probe stopped on.
                output(prefix, os);
                prefix = c;
                if (freeCode < MAX_CODE_LIMIT) {
                    hashCodes[i] = freeCode++;
                    hashKeys[i] = key;
                } else {
                    // Table full at 4096 codes: it is emptied, codes restart at 258 and a clear
                    // code tells the decoder to do the same.
                    clearHash();
                    freeCode = clearCode + 2;
                    clearPending = true;
                    output(clearCode, os);
                }
            }
            // Emits the string still pending, then ends the stream.
            output(prefix, os);
            output(endCode, os);
        }

        private void clearHash() {
            for (int i = 0; i < HASH_SIZE; i++) {
                hashKeys[i] = -1;
            }
        }

        private void output(int code, OutputStream os) throws IOException {
            // Keeps only the pending low bits, then places the new code above them; 3 pending bits
            // and a 9-bit code make 12, so one byte goes out and 4 bits stay.
            accumulator &= MASKS[accumulatedBits];
            if (accumulatedBits > 0) {
                accumulator |= code << accumulatedBits;
            } else {
                accumulator = code;
            }
            accumulatedBits += bits;
            while (accumulatedBits >= 8) {
                addByte((byte) (accumulator & 0xff), os);
                accumulator >>= 8;
                accumulatedBits -= 8;
            }

            // Widen the codes once the table passes the current width, or go back after a clear.
            if (freeCode > maxCode || clearPending) {
                // After a clear the width returns to 9 bits; otherwise it grows by one, so
                // freeCode 512 over maxCode 511 gives 10 bits and maxCode 1023. At 12 bits maxCode
                // is 4096, which freeCode never passes, so the width stays there.
                if (clearPending) {
                    bits = initialBits + 1;
                    maxCode = (1 << bits) - 1;
                    clearPending = false;
                } else {
                    bits++;
                    maxCode = bits == MAX_BITS ? MAX_CODE_LIMIT : (1 << bits) - 1;
                }
            }

            // The end code pushes out the last partial byte and the open sub-block.
            if (code == endCode) {
                while (accumulatedBits > 0) {
                    addByte((byte) (accumulator & 0xff), os);
                    accumulator >>= 8;
                    accumulatedBits -= 8;
                }
                flushBlock(os);
            }
        }

        private void addByte(byte b, OutputStream os) throws IOException {
            block[blockLength++] = b;
            // Flushed at 254 bytes, so each sub-block holds at most 254 data bytes after its
            // length byte.
            if (blockLength >= 254) {
                flushBlock(os);
            }
        }

        private void flushBlock(OutputStream os) throws IOException {
            if (blockLength > 0) {
                os.write(blockLength);
                os.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }
}
