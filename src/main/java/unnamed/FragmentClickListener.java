/*
 * Forwards every click to the host fragment's controller through onButtonClick, ignoring which
 * view was clicked.
 */
package unnamed;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final HostFragment fragment;

    public FragmentClickListener(HostFragment hostFragment) {
        this.fragment = hostFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.controller.onButtonClick();
    }
}
