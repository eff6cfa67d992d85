package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Runs a while after the music info (sequence) went to the band: when no newer info was sent
 * since and the phone's music volume changed meanwhile, the same info goes again with the new
 * volume (its last byte).
 */
public final class MusicRetryTask implements Runnable {
    public final BandService service;
    public final int volumePercent;
    public final long sequence;
    public final byte[] command;
    public final boolean force;

    public MusicRetryTask(BandService service, int volumePercent, long sequence, byte[] command, boolean force) {
        this.service = service;
        this.volumePercent = volumePercent;
        this.sequence = sequence;
        this.command = command;
        this.force = force;
    }

    @Override
    public void run() {
        BLEManager manager = service.bleManager;
        if (service.musicInfoSequence.get() != sequence || !manager.isConnected() || command == null || command.length == 0) {
            return;
        }
        AudioManager audioManager = (AudioManager) manager.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = max > 0 ? Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0F / max) : 0;
        if (volume == volumePercent) {
            return;
        }
        byte[] update = command.clone();
        update[update.length - 1] = (byte) volume;
        BleCommands.sendData(manager, 27, CommonHelper.concat(new byte[]{}, update));
    }
}
