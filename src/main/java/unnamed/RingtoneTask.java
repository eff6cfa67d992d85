package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.mc.miband1.helper.RingtoneService;

/**
 * Timed steps of the ringtone: mode 0 stops it (posted 5 minutes after the start); mode 1 raises
 * the music volume by a tenth of its range every 10 seconds until it is full.
 */
public final class RingtoneTask implements Runnable {
    public final RingtoneService service;
    public final int mode;

    public RingtoneTask(RingtoneService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                service.stopRingtone();
                return;
            default: {
                if (service.player == null || service.reminderHandler == null) {
                    return;
                }
                service.volumeFraction = Math.min(1f, service.volumeFraction + 0.1f);
                AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * service.volumeFraction), 0);
                if (service.volumeFraction < 1f) {
                    service.reminderHandler.postDelayed(this, 10000L);
                }
            }
        }
    }
}
