/*
 * Result callback that decodes a Statistics object from the bundle with
 * ContentProviderDB.fromBundle and stores it on the fragment. It then schedules UiTask with
 * argument 10 and the content view through UiUtils.runOnFragmentUiSafe.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.Statistics;

public final class StatisticsLoadCallback extends DataSyncReceiver.ActionTask {
    public final View contentView;
    public final StatisticsDetailFragment viewModel;

    public StatisticsLoadCallback(final StatisticsDetailFragment viewModel, final View contentView) {
        super();
        this.contentView = contentView;
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(final Bundle bundle) {
        final Statistics statistics = (Statistics)ContentProviderDB.fromBundle(bundle, Statistics.class);
        final StatisticsFragmentBase fragment = this.viewModel;
        // The field is set before the UI task is scheduled, so the task can read the new
        // statistics.
        fragment.statistics = statistics;
        UiUtils.runOnFragmentUiSafe(fragment, (Runnable)new UiTask(10, this, this.contentView));
    }
}
