package unnamed;

import android.os.Bundle;

/** Builds small bundles. */
public final class BundleFactory {

    private BundleFactory() {
    }

    /** A bundle holding one string under the given key. */
    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
