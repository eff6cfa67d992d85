package unnamed;

import android.view.View;

import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

/**
 * Posted shortly after the firmware start button is pressed (kind 13): the button stays usable
 * only when no update was started (the user stopped at a warning dialog).
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final ActionClickListener5 listener;
    public final View view;

    public DeferredAction(int kind, ActionClickListener5 listener, View view) {
        this.kind = kind;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void run() {
        view.setEnabled(!((UpdateFirmwareActivity) listener.host).isUpdating);
    }
}
