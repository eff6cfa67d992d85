package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepDayData;

/**
 * Stores a night's average SpO2 once the answer to the last-SpO2-sync query shows that the band's
 * SpO2 readings of that night have been synced (the last sync is not before the night's end).
 */
public final class Spo2UpdateTask extends DataSyncReceiver.ActionTask {
    public final SleepDayData sleepDayData;
    public final int spo2Avg;
    public final Context context;

    public Spo2UpdateTask(SleepDayData sleepDayData, int spo2Avg, Context context) {
        super();
        this.sleepDayData = sleepDayData;
        this.spo2Avg = spo2Avg;
        this.context = context;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        long lastSpo2Sync = bundle.getLong("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        if (lastSpo2Sync < sleepDayData.getEndDateTime()) {
            return;
        }
        sleepDayData.getInfo().setScore(spo2Avg);
        sleepDayData.prepareSave();
        ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepDayData));
    }
}
