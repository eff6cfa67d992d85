package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.Spo2Data;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Home SpO2 card: each bind reads today's SpO2 readings off the main thread and shows the latest
 * one (ActionRunnable2 23); when the card is filled, what waits for it runs (refresh).
 */
public class Spo2Holder extends HomeAdapter.BaseHolder {

    public Spo2Holder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    public final void refresh() {
        runPendingInBackground();
    }

    @Override
    public final void bind() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                QueryBuilder2 query = new QueryBuilder2();
                query.whereLongGreater(CommonHelper.getDayStartCalendarMillis(now), "timestamp");
                query.and();
                query.whereLongLess(CommonHelper.getDayEnd(now), "timestamp");
                query.orderAscending("timestamp");
                ArrayList<Spo2Data> list = ContentProviderDB.queryList(context, "769f2a05-9ccb-4983-bd11-30ea9a219fab", query, Spo2Data.class, false);
                mainHandler.post(new ActionRunnable2(23, Spo2Holder.this, itemView, list));
            }
        }).start();
    }
}
