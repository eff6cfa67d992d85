/*
 * Holds an asynchronous Handler bound to the main thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

public class MainThreadProvider implements HandlerHost {
    public final Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
}
