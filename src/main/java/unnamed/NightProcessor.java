package unnamed;

import android.content.Context;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepDayData;

import java.util.List;

/**
 * Builds the detailed analysis of one stored night and saves it with the night, so later loads
 * of the night carry it.
 */
public final class NightProcessor {

    private NightProcessor() {
    }

    /**
     * intervals may be null; the night's own intervals are then read. Gives the saved analysis, or
     * null when no night is stored for dayDate.
     */
    public static SleepDetailData process(Context context, long dayDate, List intervals) {
        SleepDayData day = SleepDayData.getSleepDayData(context, dayDate);
        if (day == null) {
            return null;
        }
        SleepDetailData detail = SleepDetailBuilder.build(context, day, intervals);
        if (detail == null) {
            return null;
        }
        SleepDayData.SleepInfo info = day.getInfo();
        info.setExtra(detail);
        day.setInfo(info);
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(day));
        return detail;
    }
}
