package unnamed;

import java.util.Map;

/**
 * A setting of the band's settings feature (module 10). The band's own ids for these keys are not
 * in this tree, so none is given here.
 */
public enum SettingKey {
    ALWAYS_ON_END,
    ALWAYS_ON_MODE,
    ALWAYS_ON_START,
    BLUETOOTH_CONNECTED_ADVERTISING,
    CONNECTION_VISIBILITY,
    DATE_FORMAT,
    DISPLAY_FLAG,
    DISPLAY_OPTION,
    DISPLAY_SCHEDULE_END,
    DISPLAY_SCHEDULE_MODE,
    DISPLAY_SCHEDULE_START,
    DISPLAY_VALUE,
    DISTANCE_UNIT,
    DND_END,
    DND_FLAG,
    DND_MODE,
    DND_START,
    EXTRA_DISPLAY_FLAG,
    EXTRA_NOTIFY_FLAG,
    EXTRA_SOUND_FLAG,
    GESTURE_OPTION,
    GOAL,
    HEART_RATE_ALERT_HIGH,
    HEART_RATE_ALERT_LOW,
    HEART_RATE_INTERVAL,
    LANGUAGE,
    NIGHT_MODE_MODE,
    NIGHT_MODE_SCHEDULED_END,
    NIGHT_MODE_SCHEDULED_START,
    PASSWORD_ENABLED,
    PASSWORD_TEXT,
    QUICK_OPTION,
    RESET_FLAG,
    SLEEP_END,
    SLEEP_SCHEDULE_ENABLED,
    SLEEP_START,
    SLEEP_WINDOW_ENABLED,
    SLEEP_WINDOW_END,
    SLEEP_WINDOW_START,
    SOUND_MODE,
    TIME_FORMAT,
    WRIST_OPTION;

    /** The value width the band reported for this key in its settings, or null if it reported none. */
    public ValueType getType(Map settings) {
        Object value = settings.get(this);
        return value instanceof ValueType ? (ValueType) value : null;
    }
}
