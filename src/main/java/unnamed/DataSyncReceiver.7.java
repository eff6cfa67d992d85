package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataDay;
import com.mc.miband1.model2.HeartMonitorData;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DataSyncReceiver extends BroadcastReceiver {

    public final Context context;

    /**
     * Builds a bundle of per-day heart summaries under "dataL", starting at startDay and walking
     * back one day per entry; days <= 0 yields an empty list.
     */
    public final Bundle buildHeartBundle(Bundle b) {
        Bundle bundle = new Bundle();

        long startDay = b.getLong("startDay");
        int days = b.getInt("days");

        ArrayList<DailySummary> dataL = new ArrayList<>();
        Calendar dayCal = new GregorianCalendar();
        dayCal.setTimeInMillis(startDay);

        Calendar nowCal = new GregorianCalendar();

        for (int w = 0; w < days; w++) {
            boolean today = CommonHelper.isSameDayCalendar(dayCal, nowCal);

            DataDay dataDay = getDataDay(DataDay.buildDate(dayCal.getTimeInMillis()));

            DailySummary dailySummary;

            // Recompute from raw samples when there is no stored summary or the day is still running
            if (dataDay.getHeartAvg() == 0 || today) {
                long dayStart = CommonHelper.getDayStartExclusive(dayCal);
                long dayEnd = CommonHelper.getEndOfDay(dayCal);
                QueryBuilder qb = new QueryBuilder();
                qb.whereFrom(dayStart,
                        "timestamp");
                qb.and();
                qb.whereTo(dayEnd,
                        "timestamp");
                qb.and();
                qb.where("intensity", ">", Integer.toString(1));
                qb.and();
                // The hidden flag is compared as the quoted text 'true'.
                qb.where("hidden", "<>", "'" + Boolean.toString(true) + "'");
                List<HeartMonitorData> finalData =
                        qb.find(HeartMonitorData.class);

                HeartMonitorHelper.getInstance();
                dailySummary = new DailySummary(dayStart);
                UserPreferences pref = UserPreferences.getInstance(context);

                // These extremes are only replaced once at least one sample passes the filters.
                int minS = Integer.MAX_VALUE;
                int maxS = Integer.MIN_VALUE;
                int avgS = 0;
                int countS = 0;

                for (HeartMonitorData hmd : finalData) {
                    // A range bound of 0 or less switches off that side, e.g. start 40 and end 0
                    // keeps only samples of 40 and above.
                    if (hmd.getIntensity() != 0 && (
                            !pref.isHeartMonitorRangeFilter() ||
                                    ((pref.getHeartMonitorRangeFilterStart() <= 0 || hmd.getIntensity() >= pref.getHeartMonitorRangeFilterStart()) &&
                                            (pref.getHeartMonitorRangeFilterEnd() <= 0 || hmd.getIntensity() <= pref.getHeartMonitorRangeFilterEnd()))))
                    {
                        minS = Math.min(minS, hmd.getIntensity());
                        maxS = Math.max(maxS, hmd.getIntensity());
                        // avgS gathers the sum, not the mean; it is handed over with countS.
                        avgS += hmd.getIntensity();
                        countS++;
                    }
                }

                dailySummary.setValues(minS, maxS, avgS, countS);

                DataDay dataDayCheck = getDataDay(DataDay.buildDate(dailySummary.timestamp));

                // The avg+min+max sum before and after the update decides whether reprocess runs.
                int base = dataDayCheck.getHeartAvg() + dataDayCheck.getHeartMin();
                int base2 = base + dataDayCheck.getHeartMax();

                dataDayCheck.setHeartAvg(dailySummary.getHeartAvg());
                dataDayCheck.setHeartMax(dailySummary.getHeartMax());
                dataDayCheck.setHeartMin(dailySummary.getHeartMin());

                int base3 = dataDayCheck.getHeartAvg() + dataDayCheck.getHeartMin();
                int base4 = base3 + dataDayCheck.getHeartMax();
                // Persist the day only if its heart values changed
                if (base2 != base4) {
                    reprocess(dataDayCheck);
                }
            } else {
                HeartMonitorHelper.getInstance();
                dailySummary = new DailySummary(dataDay.getDateAsTimestamp());
                dailySummary.heartAvg = dataDay.getHeartAvg();
                dailySummary.heartMax = dataDay.getHeartMax();
                dailySummary.heartMin = dataDay.getHeartMin();
            }
            dataL.add(dailySummary);

            // Stepping back a day makes the list newest-first, e.g. startDay = the 10th with days
            // = 3 gives the 10th, 9th and 8th.
            dayCal.add(Calendar.DAY_OF_YEAR, -1);
        }


        bundle.putParcelableArrayList("dataL", dataL);

        return bundle;
    }
}
