/*
 * Holds one process-wide AudioBufferPool, built with 128 at class load.
 */
package unnamed;

public abstract class SharedCacheHolder {
    public static final AudioBufferPool sharedCache = new AudioBufferPool(128);
}
