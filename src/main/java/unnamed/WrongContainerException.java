/*
 * Records a strict-mode violation when a fragment is added to a container that is not a
 * FragmentContainerView, keeping that container for inspection.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class WrongContainerException extends androidx.fragment.app.strictmode.Violation {
    public final ViewGroup container;

    public WrongContainerException(Fragment fragment, ViewGroup container) {
        super(fragment, "Attempting to add fragment " + fragment + " to container " + container + " which is not a FragmentContainerView");
        this.container = container;
    }
}
