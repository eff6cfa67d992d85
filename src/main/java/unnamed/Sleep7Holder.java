package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Home sleep card (theme 2). A tap opens the sleep screen (menu action 2); each bind
 * shows the latest night's total sleep (HomeSleepLoader).
 */
public class Sleep7Holder extends HomeAdapter.BaseHolder {

    public Sleep7Holder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    @Override
    public final void bind() {
        if (getContext() == null) {
            return;
        }
        animateClick(this.itemView, new HomeCardAction(this, 2));
        new Thread(new HomeSleepLoader(this)).start();
    }
}
