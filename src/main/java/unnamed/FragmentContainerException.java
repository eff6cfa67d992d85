/*
 * Strict-mode violation for a fragment added through a <fragment> tag into a container; it keeps
 * that container alongside the fragment and message.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class FragmentContainerException extends androidx.fragment.app.strictmode.Violation {
    public final ViewGroup container;

    public FragmentContainerException(Fragment fragment, ViewGroup container) {
        super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container);
        this.container = container;
    }
}
