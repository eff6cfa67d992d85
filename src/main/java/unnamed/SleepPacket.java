package unnamed;

import android.content.Context;

import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** The data of the band's daily data fetches (command 72): the record the fetch goes on from and the fetched bytes. */
public final class SleepPacket extends FetchBuffer {

    public SleepPacket(Context context) {
        super(context);
    }

    /** One night of the daily data: its main sleep, naps and extra intervals; minutes count from a day before timestamp. */
    public static final class SleepRecord {
        public long timestamp;
        public boolean hasSleep;
        public int startMinute;
        public int endMinute;
        public int deepMinutes;
        public int lightMinutes;
        public int remMinutes;
        public int awakeMinutes;
        public int heartRateAvg;
        public int intervalCount;
        public final List intervals = new ArrayList();
        public boolean hasNaps;
        public int napCount;
        public final List naps = new ArrayList();
        public int otherIntervalCount;
        public final List otherIntervals = new ArrayList();
    }

    /** A stage interval of a record, endMinute inclusive. */
    public static final class SleepInterval {
        public int startMinute;
        public int endMinute;
        public int stage;
    }

    /** A nap of a record, with its minutes in value. */
    public static final class SleepSegment {
        public int startMinute;
        public int endMinute;
        public int value;
    }

    /**
     * Reads one record of the daily data. The record layout is not in this build, so reading
     * fails and ends the parse with the records read so far.
     */
    public static SleepRecord readRecord(ByteBuffer buffer) {
        throw new UnsupportedOperationException("sleep record layout not in this build");
    }

    /** Puts the band's own totals of a record into the day's info, beside the recalculated ones. */
    public static void fillSleepDayData(SleepDayData day, SleepData sleep, SleepRecord record) {
        SleepDayData.SleepInfo info = day.getInfo();
        info.nativeDeep = record.deepMinutes;
        info.nativeLight = record.lightMinutes;
        info.nativeRem = record.remMinutes;
        info.nativeAwake = record.awakeMinutes;
        info.nativeDuration = sleep.getTotalMinutes(false);
    }
}
