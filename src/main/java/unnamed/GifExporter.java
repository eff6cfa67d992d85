/*
 * Assembles an animated GIF in the app cache from numbered screenshot files, and declares abstract
 * hooks for capturing views, attaching items and sharing. exportGif first posts an ActionRunnable8
 * to the UI. It then writes the GIF89a header straight through the GifEncoder fields, adds each
 * screenshot as a frame, deletes it, and ends with the trailer byte. The output file name comes
 * from the shared fileNameSupplier.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

import androidx.core.util.Supplier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class GifExporter {
    /**
     * Supplies the output file name for each export, and any earlier file of that name is deleted
     * before writing.
     */
    public static Supplier fileNameSupplier = new IndexedSupplier(17);

    public static void exportGif(GpsActivityHost host) {
        ViewUtils2.runOnUi(host, new ActionRunnable8(host, 24));
        try {
            File tempCacheFile = host.getCacheDir();
            String fileName = (String) fileNameSupplier.get();
            File file = new File(tempCacheFile, fileName);
            file.delete();
            try (FileOutputStream fos = new FileOutputStream(file)) {
            GifEncoder gif = new GifEncoder();
            {
                gif.out = fos;
                // GIF header
                try {
                    String header = "GIF89a";
                    for (int i = 0; i < header.length(); i++) {
                        gif.out.write((byte) header.charAt(i));
                    }
                    // started records whether the header reached the stream; if that write failed
                    // it stays false and the trailer is skipped at the end.
                    gif.started = true;
                } catch (IOException ie) {
                    gif.started = false;
                }
                gif.repeat = 0;
                gif.delay = 30;
            }
            int i = 0;
            // Screenshots are read as prefix plus index from 0 upward, and the loop stops at the
            // first missing index, so a gap at index 3 leaves index 4 and later unexported.
            File screenshot = new File(host.getCacheDir(), "b76c3587cd3f_" + i);
            while (screenshot.exists()) {
                Bitmap image = BitmapFactory.decodeFile(screenshot.getAbsolutePath());
                // Each frame is scaled to fit within 1024 by 1024 before encoding; the scaled
                // bitmap is recycled right after addFrame and the source file deleted, so each
                // screenshot is used once.
                Bitmap frame = BitmapUtils.scaleToFit(image, 1024, 1024);
                gif.addFrame(frame);
                frame.recycle();
                fos.flush();
                screenshot.delete();
                i++;
                screenshot = new File(host.getCacheDir(), "b76c3587cd3f_" + i);
            }
            if (gif.started) {
                gif.started = false;
                // GIF trailer
                try {
                    // 0x3b is the GIF trailer byte that ends the data stream.
                    gif.out.write(0x3b);
                    gif.out.flush();
                } catch (IOException ie) {
                }
                // Clearing the encoder fields after the trailer drops its references to the stream
                // and pixel buffers.
                gif.transparentIndex = 0;
                gif.out = null;
                gif.image = null;
                gif.pixels = null;
                gif.indexedPixels = null;
                gif.colorTable = null;
                gif.firstFrame = true;
            }
            fos.close();
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so callers get no signal and a partly written
            // file may remain in the cache.
            e.printStackTrace();
        }
    }

    public abstract void attachItems(GpsActivityHost host, List list, boolean replace);

    public abstract void captureView(Activity activity, CountDownLatch[] latches, View view, boolean fullSize);

    public abstract void clearShare();

    public abstract boolean canShare();

    public abstract androidx.fragment.app.Fragment getShareFragment();

    public abstract boolean isBusy();

    public abstract boolean isReady();

    public abstract void onAttach(Activity activity);

    public abstract void release();

    public abstract void reset();

    public abstract void resetShare();

    public abstract void runAfterSave(GpsActivityHost host, Runnable runnable);

    public abstract void runWithPermission(BaseFragment3 baseFragment3, Runnable runnable);

    public abstract void sendItems(Context context, Handler handler, List list);

    public abstract void setEnabled(Context context, boolean enabled);

    public abstract void setFrame(int frame);

    public abstract void showShare(Context context, TrackPoint point);

    public abstract void updateShare(GpsActivityHost host, boolean show, List list, boolean force, ActionRunnable5 actionRunnable5);
}
