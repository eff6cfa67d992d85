/*
 * Parses a GIF byte stream from buffer into the shared header object. It reads the signature, the
 * logical screen descriptor and an optional global color table, then loops over blocks and records
 * one GifFrame for each image descriptor. Nothing is thrown: each helper sets header.error to 1,
 * and later steps check hasError() before they go on. Frame pixel data is not decoded; only its
 * start position is kept, and its sub-blocks are skipped. Both buffer and header must be set
 * before parseHeader runs. blockBuffer and blockSize hold the last sub-block that readBlock read.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class GifDecoder {
	public ByteBuffer buffer;
    public GifHeader header;
    /**
     * 256 bytes hold the largest possible sub-block, because its length prefix is one unsigned
     * byte (0 to 255).
     */
    public final byte[] blockBuffer = new byte[256];
    public int blockSize = 0;
    public final boolean hasError() {
        return header.error != 0;
    }
    /**
     * If header already carries an error, it is returned unread. Otherwise the method fills header
     * and returns it. It returns null only when buffer was never set.
     */
    public final GifHeader parseHeader() {
    	if ((buffer != null)) {
        if (hasError()) {
            return this.header;
        } else {
            // Signature and version
            String id = "";
            // All six bytes are consumed, so the screen descriptor starts right after them. Only
            // the first three bytes are checked.
            for(int i = 0; i < 6; ++i) {
                id = id + (char)readByte();                
            }
            boolean isGif = id.startsWith("GIF");
            if (!isGif) {
                header.error = 1;
            } else {            
                // Logical screen descriptor
                header.width = (int)buffer.getShort();
                // Width above and height here are read in the buffer's current byte order, so the
                // caller's ByteBuffer order decides how each two-byte field is put together.
                header.height = (int)buffer.getShort();
                int packedFields = readByte();
                header.hasGlobalColorTable = (packedFields & 128) != 0;
                // The low three bits n give 2^(n+1) entries. For example, a packed byte of 0xF7
                // has n=7 and gives 256 entries, and n=0 gives 2.
                header.globalColorTableSize = (int)Math.pow(2.0, ((double)(packedFields & 7) + (double)1));
                header.backgroundColorIndex = readByte();
                // Pixel aspect ratio, ignored
                readByte();
                if ((header.hasGlobalColorTable)) {
                    if (!hasError()) {
                        header.globalColorTable = readColorTable(header.globalColorTableSize);
                        if (!hasError()) {
                            // readColorTable always allocates 256 slots, and the index is 0 to
                            // 255. So this lookup stays in bounds even for a smaller table; unused
                            // slots hold 0.
                            header.backgroundColor = header.globalColorTable[header.backgroundColorIndex];
                        }
                    }
                }  
            }

            if (!hasError()) {
                boolean done = false;
            	// The loop ends when the trailer sets done or when an error appears. An unknown
            	// block introducer sets the error, and that also ends the loop.
            	while(!done && !hasError() && header.frameCount <= Integer.MAX_VALUE) {
                    int code = readByte();
                    // Under the GIF format, 33 (0x21) introduces an extension, 44 (0x2C) an image
                    // descriptor and 59 (0x3B) the trailer.
                    switch(code) {
                        // Extension
                        case 33:
                            code = readByte();
                            // Extension labels: 1 is plain text, 249 (0xF9) is graphic control,
                            // 254 (0xFE) is a comment and 255 (0xFF) is an application extension.
                            switch(code) {                            	
								case 1: {
									// Plain text extension, skipped
                                    skipBlock();
                                    break;
                                }
								case 249: {
									// A new frame is started here, so the image descriptor that
									// follows inherits these timing and transparency settings.
									header.currentFrame = new GifFrame();
									// Graphic control extension

                                    // Block size
                                    readByte();

                                    int packedFields = readByte();

                                    // Disposal method
                                    header.currentFrame.disposal = (packedFields & 0x1c) >> 2;

                                    // Disposal 0 (unspecified) is stored as 1, so a frame that has
                                    // a graphic control block never records 0.
                                    if (header.currentFrame.disposal == 0) {
                                    	header.currentFrame.disposal = 1;
                                    }

                                    // Transparency flag
                                    header.currentFrame.hasTransparency = (packedFields & 1) != 0;
                                    // The delay is in hundredths of a second and is stored in ms.
                                    // Values below 2, including negatives from the signed short,
                                    // become 10. For example, 5 gives 50 ms, and 1 gives 10 and so
                                    // 100 ms.
                                    short delayInHundredths = buffer.getShort();
                                    if (delayInHundredths < 2) {
                                        delayInHundredths = 10;
                                    }
                                    header.currentFrame.delay = delayInHundredths * 10;

                                    // Read as 0 to 255, so it can index the 256-slot color tables
                                    // directly.
                                    header.currentFrame.transparentIndex = readByte();
                                    // Terminator - should be zero
                                    int terminator = readByte();

									break;
                                } 
								case 254: {                              
									skipBlock();
									break;
                                }                       
								case 255: {
                                    // The first sub-block of an application extension holds the
                                    // 11-byte identifier that is read below.
                                    readBlock();

                                    String app = "";
                                    for (int i=0; i < 11; i++) {
                                        app += (char) blockBuffer[i];
                                    }
                                    if (app.equals("NETSCAPE2.0")) {
                                        // Consumes each following sub-block until the zero-length
                                        // terminator sets blockSize to 0, or until an error
                                        // occurs.
                                        do {
                                            readBlock();
                                            // Loop extension = 1
                                            if (blockBuffer[0] == 1) {
                                                byte b1 = blockBuffer[1];
                                                byte b2 = blockBuffer[2];
                                            }
                                        } while (blockSize > 0 && !hasError());
                                    } else {
                                        // Other applications: skipBlock reads on from the current
                                        // position through the remaining sub-blocks and the
                                        // terminator.
                                        skipBlock();
                                    }									
									break;
                                }
                                default:
                                	// Unknown extension labels are skipped the same way, so
                                	// parsing can continue past them.
                                	skipBlock();
                            }
                            break;
                        // Image Descriptor
                        case 44:
                            // When no graphic control block came before this descriptor, a default
                            // frame is created here.
                            if (header.currentFrame == null) {
                                header.currentFrame = new GifFrame();
                            }
                            header.currentFrame.x = (int)buffer.getShort();
                            header.currentFrame.y = (int)buffer.getShort();
                            header.currentFrame.width = (int)buffer.getShort();
                            header.currentFrame.height = (int)buffer.getShort();
                            int packedFields = readByte();
                            // Bit 0x40 marks interlaced rows. Bit 0x80 marks a local color table,
                            // sized by the same 2^(n+1) rule as the global one.
                            boolean interlace = (packedFields & 64) != 0;
                            boolean lctFlag = (packedFields & 128) != 0;
                            int lctSize = (int)Math.pow(2.0, (double)(packedFields & 7) + (double)1);
                            header.currentFrame.interlaced = interlace;

                            if (lctFlag) {
                                header.currentFrame.localColorTable = readColorTable(lctSize);
                            } else {
                                header.currentFrame.localColorTable = null;
                            }

                            // The position is taken after any local color table, so it points at
                            // the code-size byte that starts the image data.
                            header.currentFrame.dataPosition = buffer.position();

                            int dataSize = readByte();

                            // After that one byte, skipBlock walks the data sub-blocks to their
                            // terminator and leaves the buffer at the next block introducer.
                            skipBlock();

                            // The frame is kept only when there is no error. currentFrame is then
                            // cleared, so the next graphic control block or descriptor starts a
                            // new frame.
                            if (!hasError()) {
                                header.frameCount++;
                                header.frames.add(header.currentFrame);
                                header.currentFrame = null;
                            }
                            break;                            
                        case 59:
                        	done = true;
                            break;
                        default:
                            header.error = 1;
                    }
                }
                if (header.frameCount < 0) {
                    header.error = 1;
                }
            }

            return this.header;
        }
    } else {
        ErrorLog.log("You must call setData() before parseHeader()");
        return null;
    }
    }
    /**
     * Returns the next byte as 0 to 255. On any exception, such as reading past the limit, it sets
     * header.error and returns 0, so callers continue with a zero value and must check hasError().
     */
    public final int readByte() {
        int n = 0;
        try {
            n = (int)buffer.get();
        }
        catch (Exception e) {
            header.error = 1;
        }
        return n & 255;
    }
    /**
     * Reads one length-prefixed sub-block into blockBuffer and leaves its length in blockSize. A
     * length of 0 reads nothing; that zero marks the end of a sub-block chain.
     */
    public final void readBlock() {
    	// Block length comes first
        this.blockSize = readByte();
        int n = 0;
        if (this.blockSize > 0) {
            try {
                int v;
                // ByteBuffer.get either copies all v bytes or throws BufferUnderflowException
                // without moving, so this loop body runs once. An underflow sets the error.
                while (n < blockSize) {
                    v = blockSize;    
                    v = v - n;
                    this.buffer.get(this.blockBuffer, n, v);
                    n += v;
                }
            } catch (Exception e) {
            	header.error = 1;
            }
        }
    }
    /**
     * Reads 3*colors bytes of RGB triplets and packs each into an opaque ARGB int; -16777216 is
     * 0xFF000000. For example, bytes 0x12, 0x34, 0x56 become 0xFF123456. The array always has 256
     * slots. If fewer than 3*colors bytes remain, the error is set and null is returned.
     */
    public final int[] readColorTable(int colors) {
        int[] dest;
        byte[] pal2;
        int nbytes = 3 * colors;
        dest = null;
        pal2 = new byte[nbytes];
        try {
            this.buffer.get(pal2);
            dest = new int[256];
            int i = 0;
            int j;
            for(j = 0; i < colors; ++i) {
                int r = pal2[j++] & 255;
                int g = pal2[j++] & 255;
                int b = pal2[j++] & 255;
                dest[i] = -16777216 | r << 16 | g << 8 | b;
            }
        } catch (BufferUnderflowException e) {
            header.error = 1;
        }
        return dest;
    }
    /**
     * Skips a chain of sub-blocks by reading each length and moving the position forward by that
     * length, clamped at the limit. It stops after a zero length; at the end of the data, readByte
     * returns 0, which also stops the loop.
     */
    public final void skipBlock() {
        int blockSize;
        do {
            blockSize = readByte();
            int readtil = Math.min(buffer.position() + blockSize, buffer.limit());
            ((Buffer) buffer).position(readtil);
        } while (blockSize > 0);
    }

}
