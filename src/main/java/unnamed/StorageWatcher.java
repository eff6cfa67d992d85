package unnamed;

import android.os.Environment;

/** Follows whether the external storage is mounted, told by a DispatchReceiver on the media actions. */
public final class StorageWatcher {

    public volatile boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

    public void onMediaMounted() {
        mounted = true;
    }

    public void onMediaUnmounted() {
        mounted = false;
    }
}
