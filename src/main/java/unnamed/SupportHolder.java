package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Home card of the timer, stopwatch, tools or help (one layout each). The adapter gives the card
 * its menu action (7 timer, 17 stopwatch, 10 tools, 9 help), which a tap opens.
 */
public class SupportHolder extends HomeAdapter.BaseHolder {

    /** The menu action a tap opens. */
    public final int action;

    public SupportHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback, int action) {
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
