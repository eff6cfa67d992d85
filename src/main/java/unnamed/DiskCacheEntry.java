/*
 * Describes one keyed entry of a DiskCache. It precomputes a clean and a dirty file path for each
 * of the cache's valueCount values and keeps their lengths, a readable flag and the current
 * editor. getLengths turns the lengths into a single space-prefixed string.
 */
package unnamed;

import java.io.File;

public final class DiskCacheEntry {
    public final String key;

    /** Lengths of this entry's files.*/
    public final long[] lengths;

    public boolean readable;

    public PermissionRequest currentEditor;

    public final DiskCache cache;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;

    public DiskCacheEntry(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        int valueCount = cache.valueCount;
        this.lengths = new long[valueCount];
        this.cleanFiles = new File[valueCount];
        this.dirtyFiles = new File[valueCount];
        // File names are built on one StringBuilder that is cut back to "key." after each index.
        // For key "abc" and valueCount 2 this gives abc.0, abc.0.tmp, abc.1 and abc.1.tmp, all in
        // the cache directory.
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        int length = sb.length();
        File file = cache.directory;
        for (int i = 0; i < valueCount; i++) {
            sb.append(i);
            this.cleanFiles[i] = new File(file, sb.toString());
            sb.append(".tmp");
            this.dirtyFiles[i] = new File(file, sb.toString());
            sb.setLength(length);
        }
    }

    /** Returns the lengths, each prefixed with a space.*/
    public final String getLengths() {
        StringBuilder result = new StringBuilder();
        // For lengths {10, 0} the result is " 10 0". With zero values it is an empty string.
        for (long size : this.lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }
}
