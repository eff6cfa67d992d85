/*
 * Static pass-throughs to Android WebView and TracingController calls, so callers reach them
 * through one class. startTracing turns a TracingSettings object into a TracingConfig: the single
 * predefined-category bitmask goes in as a one-element array, then the custom include patterns are
 * added, then the tracing mode is set.
 */
package unnamed;

import android.os.Looper;
import android.webkit.TracingConfig;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public abstract class WebViewTracing {

  public static void setDataDirectorySuffix(String suffix) {
    WebView.setDataDirectorySuffix(suffix);
  }

  public static ClassLoader getWebViewClassLoader() {
      return WebView.getWebViewClassLoader();
  }

  public static Looper getWebViewLooper(WebView view) {
     return view.getWebViewLooper();
  }

  public static TracingController getTracingController() {
      return TracingController.getInstance();
  }

  public static boolean isTracing(TracingController controller) {
      return controller.isTracing();
  }

  /**
   * Returns the controller's own result from stop; the trace data is written to dest, with
   * callbacks run on executor.
   */
  public static boolean stopTracing(TracingController controller, OutputStream dest, Executor executor) {
      return controller.stop(dest, executor);
  }

  public static void startTracing(TracingController controller, TracingSettings settings) {
      controller.start(new TracingConfig.Builder()
              .addCategories(new int[]{settings.predefinedCategories})
              .addCategories(settings.customIncludedCategories)
              .setTracingMode(settings.tracingMode)
              .build());
  }
}
