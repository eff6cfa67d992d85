package unnamed;

import com.mc.miband1.ui.button.CameraActivity;


public final class CameraInitTask implements Runnable {

    public final CameraActivity activity;
    public final int mode;

    public CameraInitTask(CameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 starts the camera for a screen that got its permission after onStart; any other
        // mode asks the controller for the lens capabilities (on the stand-in path the controller
        // tells the screen's error callback instead).
        CameraController controller = activity.cameraRenderer;
        if (controller == null) {
            return;
        }
        switch (mode) {
            case 0:
                controller.start();
                return;
            default:
                controller.queryCapabilities();
                return;
        }
    }
}
