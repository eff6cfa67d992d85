/*
 * Holds the window manager, layout parameters, view and mode of one overlay.
 */
package unnamed;

import android.view.WindowManager;

public class OverlayWindowState {
    public WindowManager windowManager;
    public WindowManager.LayoutParams overlayParams;
    public CipherHolder overlayView;
    public int mode;
}
