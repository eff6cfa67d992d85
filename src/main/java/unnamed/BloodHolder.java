package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mc.miband1.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Home card of the blood pressure and/or blood glucose readings (the layout holds the charts of
 * the ones it shows). The readings are read off the main thread (BackgroundTask 3) and bound on
 * the holder's handler (BackgroundTask 4).
 */
public class BloodHolder extends HomeAdapter.BaseHolder {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public BloodHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    /** A plain line of the given color through the readings, with round points and no value labels. */
    public static LineDataSet createDataSet(int color, List<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(2.0f);
        dataSet.setCircleRadius(3.0f);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);
        return dataSet;
    }

    /** The card was filled: what waits for it runs. */
    public final void finishBinding() {
        runPendingInBackground();
    }

    @Override
    public final void bind() {
        if (getContext() == null) {
            return;
        }
        LineChart pressure = (LineChart) this.itemView.findViewById(R.id.chartPressure);
        LineChart glucose = (LineChart) this.itemView.findViewById(R.id.chartGlucose);
        new Thread(new BackgroundTask(3, this, pressure, glucose)).start();
    }
}
