package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Home card of the band button actions: a tap opens the button screen (menu action 15).
 */
public class ButtonHolder extends HomeAdapter.BaseHolder {

    public ButtonHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    @Override
    public final void bind() {
        if (getContext() != null) {
            animateClick(this.itemView, new HomeCardAction(this, 15));
        }
    }
}
