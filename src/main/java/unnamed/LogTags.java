package unnamed;

public final class LogTags {

    public static final String TAG = "BandLog";

    private static final int MAX_TAG_LENGTH = 23;

    private LogTags() {
    }

    /** Prefixes the tag with "WM-" and cuts it to the 23 characters that android.util.Log allows. */
    public static String tagWithPrefix(String tag) {
        StringBuilder sb = new StringBuilder(MAX_TAG_LENGTH);
        sb.append("WM-");
        sb.append(tag.length() >= MAX_TAG_LENGTH - 3 ? tag.substring(0, MAX_TAG_LENGTH - 3) : tag);
        return sb.toString();
    }
}
