/*
 * Restarts the screen capture's virtual display when the display rotation switches between
 * portrait and landscape. Each orientation event reads the current rotation and records it in the
 * service's lastOrientation. Only on a quarter turn, and only while a media projection exists,
 * does it release the old display, detach the image listener, swap screenWidth and screenHeight,
 * and call startVirtualDisplay.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.mc.miband1.NotifyMediaProjectionService;

/**
 * Follows the screen rotation while the screen is captured: when the screen turns between
 * portrait and landscape, the capture display is made again with width and height swapped.
 */
public final class ScreenOrientationListener extends OrientationEventListener {
    public final NotifyMediaProjectionService service;
    public final Context context;

    public ScreenOrientationListener(NotifyMediaProjectionService service, Context context) {
        super(context);
        this.service = service;
        this.context = context;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (rotation == service.lastOrientation) {
            return;
        }
        // Display rotations run from 0 to 3, so the same parity means the same axis. Going from 1
        // to 3 is a half turn, both odd, and nothing is rebuilt. Going from 0 to 1 is a quarter
        // turn.
        boolean turned = (rotation % 2) != (service.lastOrientation % 2);
        // Recorded before the checks below, so a half turn also updates the stored rotation.
        service.lastOrientation = rotation;
        if (!turned || NotifyMediaProjectionService.mediaProjection == null) {
            return;
        }
        try {
            if (service.virtualDisplay != null) {
                service.virtualDisplay.release();
            }
            if (service.imageReader != null) {
                service.imageReader.setOnImageAvailableListener(null, null);
            }
            int width = service.screenWidth;
            service.screenWidth = service.screenHeight;
            service.screenHeight = width;
            service.startVirtualDisplay();
        } catch (Exception e) {
            // The exception is printed and swallowed. lastOrientation stays updated, and the sizes
            // may already be swapped.
            e.printStackTrace();
        }
    }
}
