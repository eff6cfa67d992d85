package unnamed;

import android.content.Context;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepDayData;

/**
 * Reloads the sleep night the fragment shows and hands it to showSleepData on the UI thread. With
 * reloadLatest (after a sync or a settings change) or nothing shown yet, the newest night is
 * loaded; otherwise the shown night is read again by its dayDate.
 */
public final class SleepDataRefreshTask implements Runnable {
    public final SleepFragment fragment;
    public final boolean reloadLatest;

    public SleepDataRefreshTask(SleepFragment fragment, boolean reloadLatest) {
        this.fragment = fragment;
        this.reloadLatest = reloadLatest;
    }

    @Override
    public final void run() {
        Context context = this.fragment.getContext();
        if (context == null) {
            return;
        }
        SleepDayData shown = this.fragment.sleepData;
        SleepDayData data = null;
        if (this.reloadLatest || shown == null) {
            try {
                data = SleepRepository.getLatestSleepDay(context);
            } catch (Exception ignored) {
            }
        } else {
            QueryBuilder2 query = new QueryBuilder2();
            query.whereLongEquals(shown.getDayDate(), "dayDate");
            data = (SleepDayData) ContentProviderDB.parseObject(ContentProviderDB.call(context, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(query)), SleepDayData.class);
        }
        if (data == null) {
            return;
        }
        final SleepDayData result = data;
        UiUtils.runOnFragmentUiSafe(this.fragment, () -> {
            if (this.fragment.rootView != null) {
                this.fragment.showSleepData(result);
            }
        });
    }
}
