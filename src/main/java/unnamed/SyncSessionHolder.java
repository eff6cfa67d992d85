package unnamed;

import android.content.Context;

/**
 * The data of the band's fetch with command 73: timed samples that are added to the sleep days.
 */
public final class SyncSessionHolder extends FetchBuffer {

    public SyncSessionHolder(Context context) {
        super(context);
    }
}
