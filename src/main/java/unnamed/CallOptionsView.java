package unnamed;

import android.content.Context;
import android.view.View;

/** The call options part of a screen: a short layout and a full one under rootView. */
public final class CallOptionsView {
    public final View rootView;

    public CallOptionsView(View rootView) {
        this.rootView = rootView;
    }

    public Context getContext() {
        return this.rootView.getContext();
    }
}
