package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The "what's new" card. A tap opens what this version brings (menu action 27) and marks this
 * version's card as seen (onProgress with the version code), which removes the card.
 */
public class WhatsNewHolder extends HomeAdapter.BaseHolder {

    /** The card's item, or null when the card is not the first of the list. */
    public final WhatsNewItem item;

    public WhatsNewHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback, WhatsNewItem item) {
        super(view, weakReference, deviceCallback);
        this.item = item;
    }

    @Override
    public final void bind() {
        if (getContext() == null) {
            return;
        }
        animateClick(this.itemView, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onErrorCode(27);
                    listener.onProgress(CommonHelper.getVersionCode());
                }
            }
        });
    }
}
