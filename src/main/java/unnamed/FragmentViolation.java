package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A misuse of the fragment API found at run time, with the fragment it concerns.
 */
public abstract class FragmentViolation extends RuntimeException {
    public final Fragment fragment;

    public FragmentViolation(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
