package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Home card that invites to reorder the home cards (shown when many cards are hidden). A tap
 * opens the home reorder screen (menu action 21).
 */
public class ReorderHolder extends HomeAdapter.BaseHolder {

    /** The menu action a tap opens. */
    public final int action;

    public ReorderHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback, int action) {
        super(view, weakReference, deviceCallback);
        this.action = action;
    }

    @Override
    public final void bind() {
        if (getContext() != null) {
            animateClick(this.itemView, new HomeCardAction(this, this.action));
        }
    }
}
