package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily activity history the health channel sends as JSON (read with Gson): the time it was
 * made (seconds) and one entry a day, each with its summary JSON and its minute samples.
 */
public final class DailyRecord {
    private long timestamp;
    private List<DayEntry> days;

    public long getTimestamp() {
        return timestamp;
    }

    public List<DayEntry> getDays() {
        return days != null ? days : new ArrayList<>();
    }

    /** One day: its date (in the channel's date pattern), summary JSON and samples. */
    public static final class DayEntry {
        private String date;
        private String summary;
        private List<SampleEntry> samples;

        public String getDate() {
            return date;
        }

        public String getSummary() {
            return summary;
        }

        public List<SampleEntry> getSamples() {
            return samples != null ? samples : new ArrayList<>();
        }
    }

    /** A block of samples from offset (minutes into the day): the samples and sleep stages, Base64. */
    public static final class SampleEntry {
        private int offset;
        private String data;
        private String stages;

        public int getOffset() {
            return offset;
        }

        public String getData() {
            return data;
        }

        public String getStages() {
            return stages;
        }
    }
}
