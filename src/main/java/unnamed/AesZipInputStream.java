/*
 * Streams one archive entry's bytes from a RandomAccessFile, decrypting each chunk as it is read
 * and, for split archives, carrying on into the next split file when the current one runs short.
 * read(byte[], int, int) does the real work, and read(), read(byte[]) and skip all go through it.
 * bytesRead, counted against totalLength, decides when the entry ends. For AES entries, the 10
 * stored authentication bytes that follow the data are fetched once the end is reached and given
 * to the decrypter. The file field is replaced on each split switch, so close() closes whichever
 * file is current.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class AesZipInputStream extends ZipEntryInputStream {
    public final ZipEntrySource entry;
    /**
     * Count of bytes already passed through decryption and returned; only read(byte[], int, int)
     * advances it, and it is compared with totalLength to detect the end.
     */
    public long bytesRead;
    public final long totalLength;
    public final Decrypter decrypter;
    public RandomAccessFile file;
    public final byte[] singleByteBuffer = new byte[1];
    /**
     * Holds one 16-byte chunk for the single-byte read() of AES entries, so the underlying read
     * still works on whole blocks; aesBlockPosition is the next index to return, and 0 or 16 means
     * a refill is needed.
     */
    public final byte[] aesBlockBuffer = new byte[16];
    public int aesBlockPosition = 0;
    public boolean isAesEncrypted = false;
    /**
     * Bytes produced by the latest underlying read, including any taken from the next split file;
     * it stays -1 until the first read, and read() also checks it against aesBlockPosition at the
     * end.
     */
    public int lastReadCount = -1;

    public AesZipInputStream(RandomAccessFile file, long offset, long totalLength, ZipEntrySource entry) {
        this.file = file;
        this.entry = entry;
        this.decrypter = entry.decrypter;
        this.bytesRead = 0L;
        this.totalLength = totalLength;
        EntryHeader header = entry.header;
        // The AES path needs the header to be marked encrypted and its method code to be 99; this
        // flag controls the authentication-code read and the block buffering in read().
        this.isAesEncrypted = header.isEncrypted && header.encryptionMethod == 99;
    }

    @Override
    public ZipEntrySource getEntry() {
        return this.entry;
    }

    @Override
    public int available() {
        long remaining = this.totalLength - this.bytesRead;
        // remaining is a long, so it is capped at Integer.MAX_VALUE to fit the int that
        // available() returns.
        return remaining > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) remaining;
    }

    // Reads the 10 stored AES authentication bytes that follow the encrypted data.
    public final void readAesAuthenticationCode() throws IOException {
        if (isAesEncrypted) {
            Decrypter dec = this.decrypter;
            if (dec != null && dec instanceof AesDecrypter) {
                AesDecrypter aesDec = (AesDecrypter) dec;
                // The storedMac null check means only the first call reads; the method is reached
                // both from the zero-length end path and after the last data chunk.
                if (aesDec.storedMac == null) {
                    byte[] authCode = new byte[10];
                    int read = this.file.read(authCode);
                    ZipEntrySource entry = this.entry;
                    // A short read is an I/O error on a single-file archive; on a split archive
                    // the rest of the code comes from the start of the next split file, with a -1
                    // result counted as 0 bytes already read.
                    if (read != 10) {
                        ZipModel config = entry.model;
                        if (!config.isSplitArchive) {
                            ZipErrors.ioError("Error occured while reading stored AES authentication bytes");
                            return;
                        }
                        if (read < 0) {
                            read = 0;
                        }
                        this.file.close();
                        this.file = entry.openNextSplitFile();
                        this.file.read(authCode, read, 10 - read);
                    }
                    ((AesDecrypter) entry.decrypter).storedMac = authCode;
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        this.file.close();
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        long remaining = this.totalLength - this.bytesRead;
        // When fewer bytes remain than were asked for, len is clamped; if none remain, the call
        // returns -1 after making sure the authentication code has been read.
        if (len > remaining) {
            len = (int) remaining;
            if (len == 0) {
                readAesAuthenticationCode();
                return -1;
            }
        }
        Decrypter dec = this.entry.decrypter;
        // AES decryption needs whole 16-byte blocks, so every read except the one that reaches
        // totalLength is cut to a multiple of 16; for example, len 100 with more data left becomes
        // 96, while the final chunk may be any size.
        if ((dec instanceof AesDecrypter) && this.bytesRead + len < this.totalLength) {
            int rem = len % 16;
            if (rem != 0) {
                len -= rem;
            }
        }
        synchronized (this.file) {
            int result = this.file.read(buf, off, len);
            this.lastReadCount = result;
            if (result < len) {
                ZipModel config = this.entry.model;
                // On a split archive a short read switches to the next split file and fills the
                // rest of buf at off plus the bytes already read; for example, len 64 with 40 read
                // asks the new file for 24 bytes at off+40.
                if (config.isSplitArchive) {
                    this.file.close();
                    this.file = this.entry.openNextSplitFile();
                    int existingRead = this.lastReadCount;
                    if (existingRead < 0) {
                        this.lastReadCount = 0;
                        existingRead = 0;
                    }
                    int additional = this.file.read(buf, off + existingRead, len - existingRead);
                    if (additional > 0) {
                        this.lastReadCount += additional;
                    }
                }
            }
        }
        // Only the bytes actually read are decrypted, in place in buf from off; a
        // ZipCryptoException becomes an I/O error through ZipErrors.ioError, and if that returns,
        // the call reports 0 without counting the bytes.
        if (this.lastReadCount > 0) {
            Decrypter decrypter = this.decrypter;
            if (decrypter != null) {
                try {
                    decrypter.decrypt(off, this.lastReadCount, buf);
                } catch (ZipCryptoException e) {
                    ZipErrors.ioError(e.getMessage());
                    return 0;
                }
            }
            this.bytesRead += this.lastReadCount;
        }
        // The authentication code is read as soon as the last data byte is consumed, while the
        // file position sits right after the encrypted data.
        if (this.bytesRead >= this.totalLength) {
            readAesAuthenticationCode();
        }
        return this.lastReadCount;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skip reads and discards bytes so the file position and decryption stay in step, clamped
        // to what remains. A negative n goes to ArgumentErrors.fail().
        if (n >= 0L) {
            long remaining = this.totalLength - this.bytesRead;
            if (n > remaining) {
                n = remaining;
            }
            // The scratch buffer holds at most 4096 bytes and the loop stops early if read gives 0
            // or -1; for example, n 10000 on a plain entry reads 4096, 4096 and then 1808.
            byte[] skipBuffer = new byte[(int) Math.min(n, 4096L)];
            long skipped = 0L;
            while (skipped < n) {
                int count = this.read(skipBuffer, 0, (int) Math.min(n - skipped, (long) skipBuffer.length));
                if (count <= 0) {
                    break;
                }
                skipped += count;
            }
            return skipped;
        }
        ArgumentErrors.fail();
        return 0L;
    }

    @Override
    public int read(byte[] buf) throws IOException {
        return this.read(buf, 0, buf.length);
    }

    @Override
    public int read() throws IOException {
        // The stream ends only when all data is consumed and, for AES, no bytes are left in the
        // block buffer; aesBlockPosition at or past lastReadCount covers a final block shorter
        // than 16 bytes.
        if (this.bytesRead >= this.totalLength && (!this.isAesEncrypted || this.aesBlockPosition == 0
                || this.aesBlockPosition >= this.lastReadCount)) {
            return -1;
        }
        if (this.isAesEncrypted) {
            int pos = this.aesBlockPosition;
            // A refill asks read(byte[]) for 16 bytes; position 0 means nothing is buffered yet,
            // and 16 means the block is used up.
            boolean needRefill = pos == 0 || pos == 16;
            if (needRefill) {
                if (this.read(this.aesBlockBuffer) == -1) {
                    return -1;
                }
                this.aesBlockPosition = 0;
                pos = 0;
            }
            this.aesBlockPosition = pos + 1;
            return this.aesBlockBuffer[pos] & 0xFF;
        }
        // Plain entries take one byte at a time through the general read path, masked to the range
        // 0 to 255.
        byte[] single = this.singleByteBuffer;
        if (this.read(single, 0, 1) == -1) {
            return -1;
        }
        return this.singleByteBuffer[0] & 0xFF;
    }
}
