package constants;

/** The kind names that the notification parcelables report through getDataType(). */
public final class DataTypes {
    public static final String NOTIFICATION = "notification";
    public static final String STATUS_BAR_NOTIFICATION = "status_bar_notification";
    public static final String ACTION = "action";
    public static final String REMOTE_INPUT = "remote_input";
    public static final String STYLE = "style";
    public static final String WEARABLE_EXTRAS = "wearable_extras";

    private DataTypes() {
    }
}
