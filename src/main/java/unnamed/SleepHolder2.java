package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Home sleep card (theme 1). A tap opens the sleep screen (SleepDataLoader 0, menu action 2);
 * each bind loads the latest night and the last-week average off the main thread
 * (SleepDataLoader 1, shown by ViewUpdateTask 22).
 */
public class SleepHolder2 extends HomeAdapter.BaseHolder {

    /** What the card's tap acts on: the card itself, which passes the action to its listener. */
    public final SleepHolder2 parent;

    public SleepHolder2(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
        this.parent = this;
    }

    /** Opens the home screen's menu action state (2 is the sleep screen). */
    public final void setState(int state) {
        if (this.listener != null) {
            this.listener.onErrorCode(state);
        }
    }

    @Override
    public final void bind() {
        if (getContext() == null) {
            return;
        }
        animateClick(this.itemView, new SleepDataLoader(this, 0));
        new Thread(new SleepDataLoader(this, 1)).start();
    }
}
