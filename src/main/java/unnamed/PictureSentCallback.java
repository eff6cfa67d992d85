package unnamed;

import com.mc.miband1.model.UserPreferences;

/**
 * Runs when the transfer of a notification's picture ends: the time is kept as the last picture
 * sent, from which the next picture waits its 20 s unless the user's image settings lift that.
 */
public final class PictureSentCallback implements Runnable {
    public final ServiceCommandTask task;
    public final UserPreferences prefs;
    public final BandDataHandler band;

    public PictureSentCallback(ServiceCommandTask task, UserPreferences prefs, BandDataHandler band) {
        this.task = task;
        this.prefs = prefs;
        this.band = band;
    }

    @Override
    public final void run() {
        this.band.bleManager.lastImageSentTime = System.currentTimeMillis();
    }
}
