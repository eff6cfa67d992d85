/*
 * Seeks the media session's current playback forward or backward by a fixed step. Mode 0 moves
 * forward by 60 s when the code is 6 and by 10 s otherwise. Any other mode moves back by 30 s when
 * the code is 7 and by 10 s otherwise.
 */
package unnamed;

import android.media.session.MediaController;

public final class MediaSeekTask implements Runnable {
    public final int mode;
    public final int code;
    public final MediaController controller;
    public MediaSeekTask(int code, MediaController controller, int mode) {
        this.mode = mode;
        this.code = code;
        this.controller = controller;
    }


    @Override
    public void run() {
        int seekAmount;
        long pos;
        int mode = this.mode;
        int keyCode = this.code;
        MediaController controller = this.controller;
        switch (mode) {
            case 0:
                if (keyCode == 6) {
                    seekAmount = 60000;
                } else {
                    seekAmount = 10000;
                }
                // The target is the position reported by the playback state plus the step. For
                // example, 25000 ms with code 6 seeks to 85000 ms.
                pos = controller.getPlaybackState().getPosition();
                controller.getTransportControls().seekTo(pos + ((long) seekAmount));
                return;
            default:
                if (keyCode == 7) {
                    seekAmount = 30000;
                } else {
                    seekAmount = 10000;
                }
                pos = controller.getPlaybackState().getPosition();
                // Subtracts without clamping at zero. For example, 5000 ms with code 7 requests
                // -25000 ms.
                controller.getTransportControls().seekTo(pos - ((long) seekAmount));
                return;
        }
    }
}
