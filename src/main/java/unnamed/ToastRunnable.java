/*
 * Shows a long "Unable to download image" toast on the activity held by the given callback. The
 * callback's holder must be a NotificationIconsBuilderActivity, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.widget.Toast;

import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;

public final class ToastRunnable implements Runnable {
    public final MultiModeCallback callback;
    public final int mode;

    public ToastRunnable(MultiModeCallback multiModeCallback, int i) {
        this.mode = i;
        this.callback = multiModeCallback;
    }

    @Override
    public final void run() {
        // Modes 0, 1 and every other value all show the same message.
        switch (this.mode) {
            case 0:
                Toast.makeText((NotificationIconsBuilderActivity) this.callback.holder, "Unable to download image", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText((NotificationIconsBuilderActivity) this.callback.holder, "Unable to download image", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText((NotificationIconsBuilderActivity) this.callback.holder, "Unable to download image", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
