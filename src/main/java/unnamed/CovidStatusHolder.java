package unnamed;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Home card of the heart checks: a tap explains the current status, and each bind asks for the
 * latest days of heart data (HeartChartCallback fills the chart and sets the status).
 */
public class CovidStatusHolder extends HomeAdapter.BaseHolder {
    public static final int VIEW_TYPE = 18;

    /** 1 normal, -1 check warning, 0 not enough data. */
    public int covidStatus;

    public CovidStatusHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    @Override
    public final void bind() {
        if (getContext() == null) {
            return;
        }
        animateClick(this.itemView, new CovidStatusAction(this, 0));
        new Thread(new CovidStatusAction(this, 1)).start();
    }
}
