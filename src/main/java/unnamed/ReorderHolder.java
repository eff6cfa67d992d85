package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Home card that invites to reorder the home cards (shown when many cards are hidden). A tap
 * opens the home reorder screen (menu action 21), as SupportHolder does for its action.
 */
public class ReorderHolder extends SupportHolder {

    public ReorderHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback, int action) {
        super(view, weakReference, deviceCallback, action);
    }
}
