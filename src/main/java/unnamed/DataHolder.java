package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The home top bar. HomeFragment posts it the last sync time as a payload (Object[]{1, time});
 * the holder keeps that value until it is taken (getValue, then clear). A tap on the bar starts a
 * sync (menu action 34).
 */
public class DataHolder extends HomeAdapter.BaseHolder {

    /** The last sync time last posted to the bar, or null. */
    private Long value;

    public DataHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    public final Long getValue() {
        return this.value;
    }

    public final void clear() {
        this.value = null;
    }

    @Override
    public final void bindWithPayloads(List payloads) {
        if (payloads != null) {
            for (Object payload : payloads) {
                if (payload instanceof Object[]) {
                    Object[] parts = (Object[]) payload;
                    if (parts.length > 1 && Integer.valueOf(1).equals(parts[0]) && parts[1] instanceof Long) {
                        this.value = (Long) parts[1];
                    }
                }
            }
        }
        bind();
    }

    @Override
    public final void bind() {
        if (getContext() != null) {
            animateClick(this.itemView, new HomeCardAction(this, 34));
        }
    }
}
