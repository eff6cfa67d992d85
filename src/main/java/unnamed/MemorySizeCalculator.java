/*
 * Derives three memory budgets from the device memory class and the screen size. One is a fixed
 * reserve, one is a cache worth two full screens at 4 bytes per pixel, and one is a pool of
 * screenFactor screens. When the cache and pool together exceed the cap left after the reserve,
 * both shrink, keeping the ratio 2 to screenFactor.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator
{
    public final int scaledPoolSize;
    public final int screenCacheSize;
    public final int reservedSize;
    
    public MemorySizeCalculator(final MemoryInfo memoryInfo) {
        final Context context = memoryInfo.context;
        final float screenFactor = memoryInfo.screenFactor;
        final ActivityManager activityManager = memoryInfo.activityManager;
        int reserved;
        if (activityManager.isLowRamDevice()) {
            reserved = 2097152;
        }
        else {
            reserved = 4194304;
        }
        this.reservedSize = reserved;
        // The cap is 33% of the per-app memory class on low-RAM devices and 40% otherwise; 256 MiB
        // on a normal device gives round(256·1048576·0.4) = 107374182 bytes.
        final int maxSize = Math.round(activityManager.getMemoryClass() * 1048576 * (activityManager.isLowRamDevice() ? 0.33F : 0.4F));
        final DisplayMetrics displayMetrics = (DisplayMetrics)memoryInfo.displaySource.metrics;
        final float screenBytes = displayMetrics.widthPixels * displayMetrics.heightPixels * 4;
        int poolSize = Math.round(screenBytes * screenFactor);
        int cacheSize = Math.round(screenBytes * 2.0f);
        final int available = maxSize - this.reservedSize;
        // Example: a 1080×1920 screen is 8294400 bytes, so with screenFactor 4 the pair needs
        // about 49.8 MB. On a 64 MiB low-RAM device about 20.0 MB is available, so the split gives
        // a cache of about 6.7 MB and a pool of about 13.4 MB.
        if (cacheSize + poolSize <= available) {
            this.screenCacheSize = cacheSize;
            this.scaledPoolSize = poolSize;
        }
        else {
            // Split the available budget proportionally between the two sizes
            final float part = available / (screenFactor + 2.0f);
            cacheSize = this.screenCacheSize = Math.round(2.0f * part);
            poolSize = this.scaledPoolSize = Math.round(part * screenFactor);
        }
        if (Log.isLoggable("MemorySizeCalculator", 3)) {
            Formatter.formatFileSize(context, cacheSize);
            Formatter.formatFileSize(context, poolSize);
            Formatter.formatFileSize(context, this.reservedSize);
            Formatter.formatFileSize(context, maxSize);
            activityManager.getMemoryClass();
            activityManager.isLowRamDevice();
        }
    }
}
