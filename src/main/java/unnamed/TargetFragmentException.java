/*
 * A fragment violation for setting a target fragment. The message names the target, the request
 * code and the fragment, and requireNonNull throws NullPointerException if either fragment is
 * null.
 */
package unnamed;

import java.util.Objects;

public final class TargetFragmentException extends FragmentViolation {
    public TargetFragmentException(androidx.fragment.app.Fragment fragment, androidx.fragment.app.Fragment targetFragment, int requestCode) {
        super(fragment, "Attempting to set target fragment " + Objects.requireNonNull(targetFragment) + " with request code " + requestCode + " for fragment " + Objects.requireNonNull(fragment));
    }
}
