/*
 * For action 0 it only sets the parent state to 2. Any other action fetches the latest sleep day
 * and, when the last-week average preference is on, builds a list of day records. It queries the
 * content provider once per day, walking back from today, fills missing days with empty records
 * and averages the list. Both results go to the main handler in a ViewUpdateTask, and nothing is
 * posted when the context or preferences are missing.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;

import java.util.TimeZone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public final class SleepDataLoader implements Runnable
{
    public final int action;
    public final SleepHolder2 holder;
    
    public SleepDataLoader(final SleepHolder2 holder, final int action) {
        super();
        this.action = action;
        this.holder = holder;
    }
    
    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                this.holder.parent.setState(2);
                return;
            }
            default: {
                final Context context = this.holder.getContext();
                final UserPreferences instance = UserPreferences.getInstance(context);
                // A failed latest-day lookup only leaves it null; the view update is still posted.
                if (instance != null && context != null) {
                    SleepRepository.getInstance();
                    SleepDayData latestSleepDay = null;
                    try {
                        latestSleepDay = SleepRepository.getLatestSleepDay(context);
                    }
                    catch (Exception ex) {}
                    int averageTime = 0;
                    if (instance.getShowHomeLastWeekAvg()) {
                        SleepRepository.getInstance();
                        int days;
                        try {
                            // Maps the graph interval setting to a day count: 0→7, 1→14, 2→21,
                            // 3→30, 4→60, 5→90, 6→180, 7→365. Any other value, or a failure, gives
                            // 0, which skips every query and averages an empty list.
                            final int interval = UserPreferences.getInstance(this.holder.getContext()).getSleepGraphInterval();
                            days = 7;
                            if (interval != 0) {
                                if (interval == 1) {
                                    days = 14;
                                }
                                else if (interval == 2) {
                                    days = 21;
                                }
                                else if (interval == 3) {
                                    days = 30;
                                }
                                else if (interval == 4) {
                                    days = 60;
                                }
                                else if (interval == 5) {
                                    days = 90;
                                }
                                else if (interval == 6) {
                                    days = 180;
                                }
                                else if (interval == 7) {
                                    days = 365;
                                }
                                else {
                                    days = 0;
                                }
                            }
                        }
                        catch (Exception ex2) {
                            days = 0;
                        }
                        // Today's midnight plus 1 ms in GMT.
                        final Calendar dayStart = Calendar.getInstance();
                        dayStart.setTimeZone(TimeZone.getTimeZone("GMT"));
                        dayStart.set(Calendar.HOUR_OF_DAY, 0);
                        dayStart.set(Calendar.MINUTE, 0);
                        dayStart.set(Calendar.SECOND, 0);
                        dayStart.set(Calendar.MILLISECOND, 1);
                        // This calendar keeps the device time zone, so it marks local midnight
                        // plus 1 ms for the exact-match part of the query and for placeholder
                        // records.
                        final Calendar localDayStart = Calendar.getInstance();
                        localDayStart.set(Calendar.HOUR_OF_DAY, 0);
                        localDayStart.set(Calendar.MINUTE, 0);
                        localDayStart.set(Calendar.SECOND, 0);
                        localDayStart.set(Calendar.MILLISECOND, 1);
                        ArrayList list = new ArrayList();
                        final Context queryContext = this.holder.getContext();
                        if (queryContext != null) {
                            int day = 0;
                            while (day < days) {
                                try {
                                    // Match a day within half a day of the GMT midnight, or exactly the local midnight
                                    final QueryBuilder2 queryBuilder2 = new QueryBuilder2();
                                    queryBuilder2.beginGroup();
                                    queryBuilder2.greaterThan(dayStart.getTimeInMillis() - 43199998L, "dayDate");
                                    queryBuilder2.and();
                                    queryBuilder2.lessThan(dayStart.getTimeInMillis() + 43199998L, "dayDate");
                                    queryBuilder2.endGroup();
                                    queryBuilder2.or();
                                    queryBuilder2.beginGroup();
                                    queryBuilder2.equalTo(localDayStart.getTimeInMillis(), "dayDate");
                                    queryBuilder2.endGroup();
                                    final SleepDayData sleepDayData = (SleepDayData)ContentProviderDB.parseObject(ContentProviderDB.call(queryContext,
                                            "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(queryBuilder2)),
                                            SleepDayData.class);
                                    // A record already in the list, judged by SleepDayData.equals,
                                    // is not added again and the loop bound grows by one. So with
                                    // 14 days and one repeat the loop runs 15 times and still
                                    // collects 14 entries.
                                    if (sleepDayData != null && list.contains(sleepDayData)) {
                                        ++days;
                                    }
                                    else if (sleepDayData != null) {
                                        list.add(sleepDayData);
                                    }
                                    else {
                                        // A day without a record gets an all-zero placeholder, so
                                        // each queried day keeps a slot in the list.
                                        list.add(new SleepDayData(localDayStart.getTimeInMillis(), localDayStart.getTimeInMillis(), 0, 0, 0, 0));
                                    }
                                    // Both calendars step back one day together.
                                    dayStart.add(Calendar.DAY_OF_MONTH, -1);
                                    localDayStart.add(Calendar.DAY_OF_MONTH, -1);
                                    ++day;
                                    continue;
                                }
                                catch (Exception ex3) {
                                    // Any query or parse failure drops everything gathered so far
                                    // and ends the loop, so the average is taken over an empty
                                    // list.
                                    list = new ArrayList();
                                }
                                break;
                            }
                            // Records were gathered newest first; reversing puts them oldest
                            // first.
                            Collections.reverse(list);
                        }
                        // Only the first value of the computed averages is used.
                        averageTime = SleepRepository.computeAverageTimes(list)[0];
                    }
                    // Posts the average (0 when the preference is off), the latest day (possibly
                    // null) and the code 22 to the main handler.
                    this.holder.mainHandler.post(new ViewUpdateTask(this, averageTime, latestSleepDay, 22));
                }
                return;
            }
        }
    }
}
