package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepDayData;

import java.util.Date;

/**
 * Recalculates the stored sleep of every sleep day in the picked range, at most maxDays days (the
 * oldest beyond that are left out), on a background thread; then the sleep screens refresh.
 * The dates given at creation are the dialog's defaults.
 */
public final class SleepRangeCallback implements DateRangeDialog.RangeListener {
    public final Context context;
    public final int maxDays;
    public final Date defaultEnd;
    public final Date defaultStart;

    public SleepRangeCallback(Context context, int maxDays, Date defaultEnd, Date defaultStart) {
        this.context = context;
        this.maxDays = maxDays;
        this.defaultEnd = defaultEnd;
        this.defaultStart = defaultStart;
    }

    @Override
    public final void onRangeSelected(Date start, Date end) {
        if (start == null || end == null || end.before(start)) {
            Toast.makeText(this.context, this.context.getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
            return;
        }
        final long from = Math.max(start.getTime(), end.getTime() - (long) (this.maxDays - 1) * 86400000L);
        final long to = end.getTime();
        Toast.makeText(this.context, this.context.getString(R.string.loading), Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            long lastDay = SleepDayData.getSleepDayDataTime(to);
            for (long day = SleepDayData.getSleepDayDataTime(from); day <= lastDay; day += 86400000L) {
                QueryBuilder2 query = new QueryBuilder2();
                query.whereLongEquals(day, "dayDate");
                SleepDayData data = (SleepDayData) ContentProviderDB.parseObject(ContentProviderDB.call(this.context, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(query)), SleepDayData.class);
                if (data != null) {
                    data.reCalc(this.context);
                }
            }
            CommonHelper.sendInternalAction(this.context, "com.mc.miband.uiSleepRefresh");
        }).start();
    }
}
