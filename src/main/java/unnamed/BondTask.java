/*
 * Sends one music command to the band, chosen by kind, through the band handler of the receiver's
 * service's band manager.
 */
package unnamed;

import android.content.Intent;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * A music action chosen from the band's menu: kind 0 pauses, 1 resumes, 2 opens the band's music
 * mode.
 */
public final class BondTask implements Runnable {
    public final ServiceActionReceiver receiver;
    public final Intent intent;
    public final int kind;

    public BondTask(ServiceActionReceiver receiver, Intent intent, int kind) {
        this.receiver = receiver;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BLEManager manager = this.receiver.service.bleManager;
        // The command is dropped when the manager or its band handler is missing, such as before
        // the band connects.
        if (manager == null || manager.bandHandler == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                manager.bandHandler.pauseMusic();
                return;
            case 1:
                manager.bandHandler.resumeMusic();
                return;
            // Every kind other than 0 and 1, not only 2, opens music mode.
            default:
                manager.bandHandler.startMusicMode();
                return;
        }
    }
}
