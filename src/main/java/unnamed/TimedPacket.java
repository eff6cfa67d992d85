package unnamed;

import android.content.Context;

/**
 * A task step that the runner prepares on the phone instead of writing it to the band: prepare
 * gives the id that the task keeps (EventBatch.revision) for its later TimedStep.
 */
public abstract class TimedPacket extends BasePacket {

    public abstract int prepare(Context context);
}
