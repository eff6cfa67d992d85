package unnamed;

import android.content.Context;

/**
 * One step of an alert task run on the band: a packet written to the band, or a step the task
 * runner carries out itself (a wait, for example). Packets have nothing to run or stop here, so
 * both hooks do nothing unless a step needs them.
 */
public interface AlertType {

    /** Carries out a step that the runner does not send as a packet. */
    default void execute(Context context) {
    }

    /** Stops the step if it is under way, for example a wait in progress. */
    default void cancel() {
    }
}
