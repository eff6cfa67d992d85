package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.model2.SleepDayData;

import java.lang.ref.WeakReference;

/**
 * Home sleep card (theme 8). A tap opens the sleep screen (menu action 2); each bind
 * shows the latest night's total sleep (HomeSleepLoader).
 */
public class DayDataHolder extends HomeAdapter.BaseHolder {

    /** The night the card shows (HomeSleepLoader), or null before it is loaded. */
    public SleepDayData sleepDayData;

    public DayDataHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    /** The card's chart got new data: what waits for the card runs. */
    public final void refresh() {
        runPendingInBackground();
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
