package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The inputs MemorySizeCalculator splits its budget from: the context, its ActivityManager, the
 * screen metrics and how many screens the pool holds.
 */
public final class MemoryInfo {
    public final Context context;
    public final ActivityManager activityManager;
    public final DisplaySource displaySource;
    /** Screens kept in the pool: one from Android 8 on (hardware bitmaps), four before. */
    public float screenFactor;

    public MemoryInfo(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.displaySource = new DisplaySource(context.getResources().getDisplayMetrics());
        this.screenFactor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 1.0f : 4.0f;
    }

    public static final class DisplaySource {
        public final DisplayMetrics metrics;

        public DisplaySource(DisplayMetrics metrics) {
            this.metrics = metrics;
        }
    }
}
