/*
 * Strict-mode violation for setting a fragment's user visible hint; its message holds the value
 * and the fragment, and a null fragment throws NullPointerException.
 */
package unnamed;

import java.util.Objects;

public final class FragmentUserVisibleHintException extends androidx.fragment.app.strictmode.Violation {

    public FragmentUserVisibleHintException(androidx.fragment.app.Fragment fragment, boolean isVisibleToUser) {
        super(Objects.requireNonNull(fragment), "Attempting to set user visible hint to " + isVisibleToUser + " for fragment " + fragment);
    }
}
