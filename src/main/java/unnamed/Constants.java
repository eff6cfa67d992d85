package unnamed;

/**
 * Shared string constants. The callers load them into locals at their checkpoints (tags for log
 * lines, default texts and keys); none of them carries data of its own, so all are empty.
 */
public final class Constants {
    public static final String TAG = "";
    public static final String LOG_TAG = "";
    public static final String DEFAULT_TAG = "";
    public static final String defaultTag = "";
    public static final String value = "";
    public static final String VALUE = "";
    public static final String BASE_VALUE = "";
    public static final String DEFAULT = "";
    public static final String DEFAULT_VALUE = "";
    public static final String defaultValue = "";
    public static final String DEFAULT_TEXT = "";
    public static final String defaultText = "";
    public static final String defaultString = "";
    public static final String TEXT = "";
    public static final String NAME = "";
    public static final String KEY = "";
    public static final String label = "";
    public static final String notifyKey = "";
    public static final String mac = "";
    public static final String macAddress = "";
    public static final String BUILD_INFO = "";
    public static final String disableScreenAmoled = "";

    private Constants() {
    }
}
