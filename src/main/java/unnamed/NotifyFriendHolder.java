package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The home card of the notify-friend feature. Tapping the card opens the notify-friend
 * notification in the custom notification editor (DispatchRunnable10 kind 8).
 */
public class NotifyFriendHolder extends HomeAdapter.BaseHolder {

    public NotifyFriendHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    @Override
    public final void bind() {
        if (getContext() != null) {
            animateClick(this.itemView, new DispatchRunnable10(this, 8));
        }
    }
}
