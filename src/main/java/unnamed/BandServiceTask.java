package unnamed;

import android.content.Context;

import com.mc.miband1.R;

/**
 * The deferred steps of BandService, chosen by kind: 1 its background task (started by
 * startBackgroundTask), 2 the music state sent once music mode has started, 3 the end of the test
 * screen's time, 4 the reconnect asked for by a band event during a sync, 5 the end of a heart data
 * fetch that found nothing. Kind 0 is the task handed to the start-up initialisation.
 */
public final class BandServiceTask implements Runnable {
    public final BandService service;
    public final int kind;

    public BandServiceTask(BandService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                // The band gets the phone's current music state and volume.
                this.service.resumeMusic();
                return;
            case 4:
                this.service.lastReconnectRequest = System.currentTimeMillis();
                this.service.bleManager.reconnect(false);
                return;
            case 5: {
                // As the band handler ends a fetch with no data: a chained sync goes on with the
                // next step, a fetch the user asked for says that nothing was found.
                Context context = this.service.bleManager.context;
                if (this.service.awaitingAck) {
                    this.service.bleManager.completeSync();
                    CommonHelper.sendInternalAction(context, "");
                } else {
                    CommonHelper.showStatus(context, context.getString(R.string.no_data_found));
                }
                return;
            }
            case 0: {
                // The end of the start-up: the band counts as connected and gets the pending
                // record, as startup does itself when the task cannot be handed over.
                byte currentMainAction = this.service.state;
                this.service.setConnected(true, false);
                this.service.sendRecord(currentMainAction == 0 ? (byte) 5 : currentMainAction);
                return;
            }
            default:
                // Kinds 1 and 3: the tree shows no work of their own (the band handler's
                // background task shows none either; the test screen's end waits on the band's
                // command format), so nothing is done.
                return;
        }
    }
}
