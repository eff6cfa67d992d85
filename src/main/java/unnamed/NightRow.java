package unnamed;

/**
 * A row of a per-night table of the sleep report: the day and the value (with its optional
 * second line) of each column, null where the night has none.
 */
public class NightRow {
    public final SleepDayEntry entry;
    public final String[][] values;

    public NightRow(SleepDayEntry entry, String[][] values) {
        this.entry = entry;
        this.values = values;
    }
}
