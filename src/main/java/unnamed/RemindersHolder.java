package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The home card of the reminders. Tapping the card reports code 6 to the home's listener
 * (DispatchRunnable10 kind 23).
 */
public class RemindersHolder extends HomeAdapter.BaseHolder {

    public RemindersHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    @Override
    public final void bind() {
        if (getContext() != null) {
            animateClick(this.itemView, new DispatchRunnable10(this, 23));
        }
    }
}
