package unnamed;

/** A screen that shows the band alarms. */
public interface AlarmListener {
}
