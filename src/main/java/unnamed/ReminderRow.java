package unnamed;

/** One row of the health_reminder table. */
public final class ReminderRow {
    public long id;
    /** The measurement to take: 2 blood glucose, any other blood pressure. */
    public int type;
    public String label;
    public int hour;
    public int minute;
    public int daysMask;
    public boolean enabled;
    public int snoozeMinutes;
}
