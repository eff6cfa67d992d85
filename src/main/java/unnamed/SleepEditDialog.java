package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;

import java.util.Date;

/**
 * Edits the start and end of one sleep entry of a night. OK stores the entry with its new times,
 * recomputes the night, marks it changed by the user and asks the sleep screen to refresh, as a
 * delete of an entry does (SleepRepository.mergeSleepData).
 */
public final class SleepEditDialog {

    public final Context context;
    public final SleepDayData dayData;
    public final SleepData sleepData;
    /** True for an entry not stored yet; the save is the same store call. */
    public final boolean isNew;

    public SleepEditDialog(Context context, SleepDayData dayData, SleepData sleepData, boolean isNew) {
        this.context = context;
        this.dayData = dayData;
        this.sleepData = sleepData;
        this.isNew = isNew;
    }

    public void show() {
        final Date start = new Date(this.sleepData.getStartDateTime());
        final Date end = new Date(this.sleepData.getEndDateTime());
        IntervalPickerDialog dialog = new IntervalPickerDialog(this.context, R.style.AppThemeNotify, start, end);
        dialog.listener = (d, which) -> {
            if (end.getTime() <= start.getTime()) {
                return;
            }
            new Thread(() -> save(start.getTime(), end.getTime())).start();
        };
        dialog.show();
    }

    private void save(long start, long end) {
        Context context = this.context.getApplicationContext();
        long dayEnd = this.dayData.getEndDateTime();
        this.sleepData.setStartDateTime(start);
        this.sleepData.setEndDateTime(end);
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(this.sleepData));
        this.dayData.reCalc(context);
        this.dayData.setUserModified(true);
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(this.dayData));
        SleepRepository.saveLastManualEdit(context, dayEnd);
        CommonHelper.sendInternalAction(context, "com.mc.miband.uiSleepRefresh");
    }
}
