/*
 * As a FragmentLifecycleCallbacks, waits for one given fragment and moves that fragment's view
 * into a FrameLayout through FragmentPageAdapter.placeView.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class FragmentContainerCallback extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {
    public final androidx.fragment.app.Fragment fragment;
    public final FrameLayout container;

    public FragmentContainerCallback(FragmentPageAdapter adapter, androidx.fragment.app.Fragment fragment,
            FrameLayout frameLayout) {
        super();
        this.fragment = fragment;
        this.container = frameLayout;
    }

    @Override
    public final void c(androidx.fragment.app.FragmentManager manager, androidx.fragment.app.Fragment fragment, View view) {
        // Callbacks for other fragments are ignored. For the matching fragment, it passes itself
        // to the manager's f0 before placing the view.
        if (fragment != this.fragment) {
            return;
        }
        manager.f0(this);
        FragmentPageAdapter.placeView(view, this.container);
    }
}
