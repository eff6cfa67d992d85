package h7;

import android.content.Context;

/** One step of a sequence sent to the band: run it, then let it clean up once the step is done. */
public interface BandAction {

    void execute(Context context);

    void afterExecute();
}
