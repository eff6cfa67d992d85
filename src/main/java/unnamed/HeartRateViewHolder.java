package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Home heart card. A tap opens the heart screen (HeartChartUpdater2 0, menu action 3); a long
 * press runs the heart measure action (ActionClickListener3 6). Each bind loads today's heart
 * readings into the chart off the main thread (HeartChartUpdater2 1).
 */
public class HeartRateViewHolder extends HomeAdapter.BaseHolder {

    /** The kind of heart data the card shows (0: the heart monitor readings). */
    public static int heartType;

    /** The main thread's handler the loaded readings are shown on (the holder's mainHandler). */
    public final Handler handler;

    public HeartRateViewHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
        this.handler = this.mainHandler;
    }

    /**
     * The placeholder day the chart shows when there is no reading today: one empty sample per
     * hour from today's midnight.
     */
    public static ArrayList<HeartMonitorData> emptyHeartData() {
        ArrayList<HeartMonitorData> list = new ArrayList<>();
        long dayStart = CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis());
        for (int hour = 0; hour <= 24; hour++) {
            list.add(new HeartMonitorData(dayStart + hour * 3600000L, 0));
        }
        return list;
    }

    /** Asks the band service for a heart rate measurement now, as the heart screen's measure button does. */
    public static void showHeartMonitor(Context context, DeviceCallback callback) {
        if (context == null) {
            return;
        }
        Intent intent = CommonHelper.createInternalIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
        intent.putExtra("testMode", true);
        CommonHelper.sendInternalBroadcast(context.getApplicationContext(), intent);
        if (callback != null) {
            callback.onMessage(context.getString(R.string.heart_monitor_measuring));
        } else {
            Toast.makeText(context, R.string.heart_monitor_measuring, Toast.LENGTH_SHORT).show();
        }
    }

    /** The card was filled: what waits for it runs. */
    public final void refreshCard() {
        runPendingInBackground();
    }

    @Override
    public final void bind() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        animateClick(this.itemView, new HeartChartUpdater2(this, 0));
        this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new ActionClickListener3(6, HeartRateViewHolder.this, UserPreferences.getInstance(v.getContext())).onClick(v);
                return true;
            }
        });
        new Thread(new HeartChartUpdater2(this, 1)).start();
    }
}
