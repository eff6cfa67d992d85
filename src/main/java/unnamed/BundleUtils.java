package unnamed;

import android.os.Bundle;

public final class BundleUtils {

    private BundleUtils() {
    }

    /** A bundle must be given and hold at most maxEntries entries. */
    public static void validate(int maxEntries, Bundle bundle) {
        if (bundle == null) {
            throw new IllegalArgumentException("Bundle must not be null");
        }
        if (bundle.size() > maxEntries) {
            throw new IllegalArgumentException("Bundle has " + bundle.size() + " entries, at most " + maxEntries + " allowed");
        }
    }
}
