/*
 * Writes a bitmap delivered to onResult as a PNG into the activity's cache directory, under a
 * fixed prefix followed by the page index. It then counts down the latch so a waiting thread can
 * go on. The latch is released after a write failure or a null bitmap as well as after a
 * successful write.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * Saves a bitmap to the cache (mode 0). The map preview (mode 1) and pager adapter (mode 2) roles
 * are dropped: no code creates them.
 */
public final class ResultCallback2 extends ResultCallback3 {
    public final int mode;
    public final Object context;
    public final Object callback;
    public final int pageIndex;

    /**
     * This is the only constructor and it sets mode 0, so every instance takes the first branch of
     * onResult.
     */
    public ResultCallback2(int pageIndex, BaseActivity2 activity, CountDownLatch countDownLatch) {
        this.mode = 0;
        this.pageIndex = pageIndex;
        this.context = activity;
        this.callback = countDownLatch;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.mode;
        switch (i) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                CountDownLatch countDownLatch = (CountDownLatch) this.callback;
                if (bitmap != null) {
                    try {
                        File cacheDir = ((BaseActivity2) this.context).getCacheDir();
                        // One file per page index; writing the same index again overwrites the
                        // earlier file.
                        File file = new File(cacheDir, "b76c3587cd3f_" + this.pageIndex);
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        boolean written = false;
                        try {
                            // PNG is lossless, so Android ignores the quality value 80 for this
                            // format.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                            fileOutputStream.flush();
                            written = true;
                        } finally {
                            fileOutputStream.close();
                            if (!written) {
                                file.delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for a null bitmap too, so a waiter is not left blocked when no image was
                // delivered.
                if (countDownLatch.getCount() > 0) {
                    countDownLatch.countDown();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
