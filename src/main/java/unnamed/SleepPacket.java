package unnamed;

import android.content.Context;

/** The data of the band's daily data fetches (command 72): the record the fetch goes on from and the fetched bytes. */
public final class SleepPacket extends FetchBuffer {

    public SleepPacket(Context context) {
        super(context);
    }
}
