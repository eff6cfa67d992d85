package unnamed;

import android.content.Context;

import java.util.Calendar;

/** The data of the band's sleep heart rate sample fetches: the record the fetch goes on from and the fetched bytes. */
public final class SleepSampleSet extends FetchBuffer {

    public SleepSampleSet(Context context) {
        super(context);
    }

    /** One sleep heart rate sample: its time in the band's zone and the three values the band sends with it, heart rate first. */
    public static final class SleepSample {
        public final Calendar time;
        public final int heartRate;
        public final int value2;
        public final int value3;

        public SleepSample(Calendar time, int heartRate, int value2, int value3) {
            this.time = time;
            this.heartRate = heartRate;
            this.value2 = value2;
            this.value3 = value3;
        }
    }
}
