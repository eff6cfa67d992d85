package unnamed;

import android.content.Context;

/** The data of the band's sleep heart rate sample fetches: the record the fetch goes on from and the fetched bytes. */
public final class SleepSampleSet extends FetchBuffer {

    public SleepSampleSet(Context context) {
        super(context);
    }
}
