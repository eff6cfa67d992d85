package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.R;

/** DataLoadTask for the stress page: clears its zone pie when the day holds no samples. */
public final class DataLoadTask2 extends DataLoadTask {

    public DataLoadTask2(StressStatsPage page, Context context, View view) {
        super(context, view, R.id.chartStressZones);
    }
}
