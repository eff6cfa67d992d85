/*
 * Throttles frames from a screen-capture ImageReader and turns an accepted frame into a bitmap
 * that a LookupTask handles on a new thread. Every acquired frame is closed, skipped ones too, so
 * the reader keeps getting free buffers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;

import com.mc.miband1.NotifyMediaProjectionService;
import com.mc.miband1.model.UserPreferences;

import java.nio.ByteBuffer;

public final class ScreenCaptureImageListener implements ImageReader.OnImageAvailableListener {
    public final NotifyMediaProjectionService service;


    public ScreenCaptureImageListener(NotifyMediaProjectionService service) {
        this.service = service;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        // A frame is skipped while bleManager is busy or within 2000 ms of the last accepted
        // frame. After that, it is skipped within 6000 ms of captureStartTime when
        // restartOnFailure is set, or else within the user's projection frequency in seconds; for
        // example, frequency 5 gives 5000 ms.
        boolean skip = service.bleManager.isBusy() || System.currentTimeMillis() - service.startTime < 2000;
        if (!skip) {
            if (service.restartOnFailure) {
                skip = System.currentTimeMillis() - service.captureStartTime < 6000;
            } else {
                skip = System.currentTimeMillis() - service.captureStartTime < UserPreferences.getInstance(service.bleManager.context).getMediaProjectionFrequency() * 1000;
            }
        }
        Image image = null;
        try {
            // acquireLatestImage drops older pending frames, so only the newest one is looked at.
            image = reader.acquireLatestImage();
            if (image != null && !skip) {
                service.startTime = System.currentTimeMillis();
                Image.Plane[] planes = image.getPlanes();
                // rowStride holds the plane's pixel stride; rowPadding is the extra bytes at the
                // end of each row.
                int rowStride = planes[0].getPixelStride();
                ByteBuffer buffer = planes[0].getBuffer();
                int rowPadding = planes[0].getRowStride() - rowStride * image.getWidth();
                // Widening by the padding in pixels lets copyPixelsFromBuffer take the padded rows
                // as they are: width 1080, row stride 4352 and pixel stride 4 give 32 bytes of
                // padding and a bitmap 1088 wide.
                Bitmap bitmap = Bitmap.createBitmap(image.getWidth() + (rowPadding / rowStride), image.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                // The bitmap is processed off this callback, so the listener returns at once.
                new Thread(new LookupTask(17, this, bitmap)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (image != null) {
                image.close();
            }
        }
    }
}
