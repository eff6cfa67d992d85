package unnamed;

import android.os.Handler;

/**
 * Holds a {@link Handler} created on the constructing thread.
 */
public class MainHandlerHolder {

  /**
   * Bound to the constructing thread's Looper, so that thread must have one.
   */
  public final Handler handler = new Handler();

  public MainHandlerHolder(HandlerOwner owner) {
    // No op.
  }
}
