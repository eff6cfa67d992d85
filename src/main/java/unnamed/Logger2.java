package unnamed;

/**
 * Shared logger of the background work scheduler. Its tags carry the "WM-" prefix.
 */
public class Logger2 {

    private static final int MAX_TAG_LENGTH = 23;
    private static final String TAG_PREFIX = "WM-";
    private static final int MAX_PREFIXED_TAG_LENGTH = MAX_TAG_LENGTH - TAG_PREFIX.length();

    private static volatile Logger2 instance;

    public static Logger2 get() {
        if (instance == null) {
            synchronized (Logger2.class) {
                if (instance == null) {
                    instance = new Logger2();
                }
            }
        }
        return instance;
    }

    /**
     * "WM-" followed by tag, cut so that the whole fits Android's 23-character tag limit.
     */
    public static String tagWithPrefix(String tag) {
        StringBuilder sb = new StringBuilder(MAX_TAG_LENGTH);
        sb.append(TAG_PREFIX);
        if (tag.length() >= MAX_PREFIXED_TAG_LENGTH) {
            sb.append(tag.substring(0, MAX_PREFIXED_TAG_LENGTH));
        } else {
            sb.append(tag);
        }
        return sb.toString();
    }
}
