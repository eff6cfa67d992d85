/*
 * Callable whose behavior is chosen by kind. Kinds 0 and 1 run target as a Runnable and return
 * value. Any other kind writes a ConfigContainer's text, as UTF-8, to a file through the cache
 * client's storage client and returns null.
 */
package unnamed;

import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class DelegatingCallable implements Callable {
  public final int kind;
  public final Object target;
  public final Object value;

  public DelegatingCallable(int kind, Object target, Object value) {
    this.kind = kind;
    this.target = target;
    this.value = value;
  }

  @Override
  public final Object call() throws IOException {
    int kind = this.kind;
    Object target = this.target;
    Object value = this.value;
    // target and value are cast according to kind, so a mismatched pair fails with
    // ClassCastException when call runs, not at construction.
    switch (kind) {
      case 0: {
        ((Runnable) target).run();
        return value;
      }
      case 1: {
        ((Runnable) target).run();
        return value;
      }
      default: {
        ConfigCacheClient configCacheClient = (ConfigCacheClient) target;
        ConfigContainer configContainer = (ConfigContainer) value;
        HashMap hashMap = ConfigCacheClient.d;
        ConfigStorageClient configStorageClient = configCacheClient.b;
        // Locking the storage client makes writes through the same client take turns.
        synchronized (configStorageClient) {
          FileOutputStream fileOutputStream = configStorageClient.a.openFileOutput(configStorageClient.b, 0);
          try {
            fileOutputStream.write(configContainer.a.toString().getBytes("UTF-8"));
          } finally {
            // Closed in finally, so the stream is released even when the write throws; the
            // IOException still reaches the caller of call.
            fileOutputStream.close();
          }
        }
        return null;
      }
    }
  }
}
