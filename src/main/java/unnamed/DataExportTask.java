/*
 * Runs one of several export or sync jobs for a time range, chosen by kind, and casts owner to a
 * different type for each kind. Kind 0 writes five export files from a BandActionReceiver's
 * service and then broadcasts a completion action. Kinds 1 and 3 show a summary-or-detailed choice
 * dialog from a Presenter's fragment. Kind 2 syncs heart data for a sleep screen, and any other
 * kind writes one export file for a FragmentActivity and reports the result. The same startTime
 * and endTime go unchanged to whatever the branch calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.mc.miband1.R;

import java.io.File;
import java.util.ArrayList;

public final class DataExportTask implements Runnable {


    /**
     * Selects the branch, and so fixes the runtime type that owner must have; a mismatch throws
     * ClassCastException at that branch's first cast.
     */
    public final int kind;

    /**
     * This range is passed unchanged to every export, sync and dialog listener; nothing here
     * checks that startTime comes before endTime.
     */
    public final long endTime;
    public final long startTime;
    /**
     * Typed as Object because each kind expects a different class: BandActionReceiver, Presenter,
     * SleepScreenClickListener or FragmentActivity.
     */
    public final Object owner;

    public DataExportTask(final Object owner, final long startTime, final long endTime, final int kind) {
        this.kind = kind;
        this.startTime = startTime;
        this.endTime = endTime;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final StepsHelper instance = StepsHelper.getInstance();
                final Context applicationContext = ((BandActionReceiver) this.owner).service.getApplicationContext();
                final String exportPrefix = AppConstants.exportFilePrefix;
                final String string = exportPrefix + "Steps";
                // The getInstance results serve only as non-null checks, because getClass on null
                // throws; the export calls themselves are static.
                instance.getClass();
                // Each file name is the shared prefix plus a data-type suffix, and every export
                // receives true. The five exports run one after another with no try, so an
                // exception in one skips the rest and the completion broadcast.
                StepsHelper.exportSteps(applicationContext, this.startTime, this.endTime, true, string);
                final SleepRepository instance2 = SleepRepository.getInstance();
                final Context applicationContext2 = ((BandActionReceiver) this.owner).service.getApplicationContext();
                final String string2 = exportPrefix + "Sleep";
                instance2.getClass();
                SleepRepository.exportSleepData(applicationContext2, this.startTime, this.endTime, true, string2);
                final SleepRepository instance3 = SleepRepository.getInstance();
                final Context applicationContext3 = ((BandActionReceiver) this.owner).service.getApplicationContext();
                final String string3 = exportPrefix + "SleepDetails";
                instance3.getClass();
                SleepRepository.exportSleepIntervals(applicationContext3, this.startTime, this.endTime, true, string3);
                HeartMonitorHelper.getInstance();
                final Context applicationContext4 = ((BandActionReceiver) this.owner).service.getApplicationContext();
                final String string4 = ChartStyler.concat(exportPrefix, "Heart");
                HeartMonitorHelper.exportHeartData(applicationContext4, this.startTime, this.endTime, true, string4);
                SyncHelper.getInstance();
                final Context applicationContext5 = ((BandActionReceiver) this.owner).service.getApplicationContext();
                final String string5 = ChartStyler.concat(exportPrefix, "Weight");
                SyncHelper.exportWeight(applicationContext5, this.startTime, this.endTime, true, string5);
                // Sent only after all five exports return, with the string for TaskerAction kind 3
                // as the Intent action.
                final String string6 = new TaskerAction(3).toString();
                ((BandActionReceiver) this.owner).service.sendBroadcast(new Intent(string6));
                return;
            case 1:
                final ArrayList list = new ArrayList();
                final Presenter presenter = (Presenter) this.owner;
                final ScreenView component1 = ((ScreenView) presenter.fragment);
                final String string7 = component1.getString(R.string.main_export_data_title);
                final String string8 = component1.getString(R.string.main_sleep_export_hint);
                // Item ids 0 and 1 label the two choices. This branch hands 0 to the listener,
                // while kind 3 hands it 1.
                final int summaryId = 0;
                list.add(new ChoiceItem(summaryId, string7, string8));
                final String string9 = component1.getString(R.string.main_export_detailed_data_title);
                final String string10 = component1.getString(R.string.main_sleep_export_detailed_hint);
                final int detailedId = 1;
                list.add(new ChoiceItem(detailedId, string9, string10));
                final Context context = component1.getContext();
                final ItemLabeler whenSelected = new ListItemCallback(3);
                final String string11 = component1.getString(R.string.choose);
                // The listener receives this task, the range and the id 0.
                final ConnectionEventListener listener = new ConnectionEventListener(this, this.startTime, this.endTime, summaryId);
                DialogUtils.showChoiceDialog(context, whenSelected, string11, list, listener);
                return;
            case 2:
                final HeartMonitorHelper instance6 = HeartMonitorHelper.getInstance();
                final SleepScreenClickListener target = (SleepScreenClickListener) this.owner;
                // A result of exactly 0 takes the first path; any other value, negatives included,
                // sends the sleep refresh action instead.
                final long syncHeartData = HeartMonitorHelper.syncHeartData((target.fragment.getContext()), this.startTime, this.endTime);
                if (syncHeartData == 0L) {
                    // Hands the outcome to ActionRunnable4 with code 17, run through the
                    // fragment's UI helper rather than by broadcast.
                    UiUtils.runOnFragmentUiSafe(target.fragment, new ActionRunnable4(this, 17));
                    return;
                } else {
                    final String string12 = "com.mc.miband.uiSleepRefresh";
                    // The sleep refresh action string is sent through CommonHelper with the
                    // fragment's context.
                    CommonHelper.sendInternalAction((target.fragment.getContext()), string12);
                    return;
                }
            // Identical to kind 1, except that the fragment is a TweaksFragment and the listener
            // receives 1 instead of 0.
            case 3: {
                final ArrayList list2 = new ArrayList();
                final Presenter presenter2 = (Presenter) this.owner;
                final TweaksFragment component2 = (TweaksFragment) presenter2.fragment;
                final String string13 = component2.getString(R.string.main_export_data_title);
                final String string14 = component2.getString(R.string.main_sleep_export_hint);
                final int summaryId2 = 0;
                list2.add(new ChoiceItem(summaryId2, string13, string14));
                final String string15 = component2.getString(R.string.main_export_detailed_data_title);
                final String string16 = component2.getString(R.string.main_sleep_export_detailed_hint);
                final int detailedId2 = 1;
                list2.add(new ChoiceItem(detailedId2, string15, string16));
                final Context context02 = component2.getContext();
                final ItemLabeler whenSelected2 = new ListItemCallback(3);
                final String string17 = component2.getString(R.string.choose);
                final ConnectionEventListener listener2 = new ConnectionEventListener(this, this.startTime, this.endTime, detailedId2);
                DialogUtils.showChoiceDialog(context02, whenSelected2, string17, list2, listener2);
                return;
            }
            default:
                try {
                    // Every outcome below ends in a user message; nothing is rethrown.
                    final ExportData data = ExportData.load(((androidx.fragment.app.FragmentActivity) this.owner).getApplicationContext(), this.startTime, this.endTime);
                    // An empty range shows no_data_found and writes no file.
                    if (data.entries.isEmpty()) {
                        final androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) this.owner;
                        ExportHelper.showMessage(activity, activity.getString(R.string.no_data_found));
                        return;
                    }
                    final File file = ExportHelper.writeFile(((androidx.fragment.app.FragmentActivity) this.owner).getApplicationContext(), data);
                    // A null file means the write failed, and the failed message is shown.
                    if (file == null) {
                        final androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) this.owner;
                        ExportHelper.showMessage(activity, activity.getString(R.string.failed));
                        return;
                    }
                    final androidx.fragment.app.FragmentActivity done = (androidx.fragment.app.FragmentActivity) this.owner;
                    // The path message is posted to the activity's main looper. The other messages
                    // here call showMessage directly on the thread running this task.
                    new Handler(done.getMainLooper()).post(() -> ExportHelper.showMessage(done, file.getAbsolutePath()));
                } catch (final Throwable t) {
                    final androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) this.owner;
                    ExportHelper.showMessage(activity, activity.getString(R.string.failed));
                }
        }
    }
}
