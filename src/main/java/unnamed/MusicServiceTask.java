/*
 * Runnable that resets the music service's player. For any kind other than 0, it then passes
 * command 3 to handleCommand.
 */
package unnamed;

import com.mc.miband1.ButtonMusicService;

public final class MusicServiceTask implements Runnable {
    public final int kind;
    public final ButtonMusicService service;

    public MusicServiceTask(ButtonMusicService buttonMusicService, int kind) {
        this.kind = kind;
        this.service = buttonMusicService;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ButtonMusicService buttonMusicService = this.service;
        switch (kind) {
            case 0:
                buttonMusicService.resetPlayer();
                break;
            // The reset comes before handleCommand(3), so the command runs against a player that
            // has just been reset.
            default:
                buttonMusicService.resetPlayer();
                buttonMusicService.handleCommand(3);
                break;
        }
    }
}
