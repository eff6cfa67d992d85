/*
 * Runs one of several actions on a SleepFragment, chosen by mode. Mode 4 redraws the sleep data
 * when the fragment still has a root view and a context. Mode 0 and the default branch both chain
 * into mode 4, and the default branch first reloads the day's SleepDayData from the content
 * provider by its dayDate. The other modes open the sleep range dialog, open a confirmation
 * dialog, open a help page in the in-app browser, or highlight the parser version row.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class SleepActionTask implements Runnable {
    public final int mode;
    public final SleepFragment fragment;

    public SleepActionTask(SleepFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int mode2 = this.mode;
        SleepFragment fragment2 = this.fragment;
        switch (mode2) {
            case 0:
                // Mode 0 does no work itself; it only schedules mode 4 through UiUtils, and the
                // refresh happens there.
                UiUtils.runOnFragmentUiSafe(fragment2, new SleepActionTask(fragment2, 4));
                return;
            case 1:
                SleepFragment.showSleepRangeDialog(fragment2.getContext());
                return;
            case 2:
                // Confirming hands control back to this task through DialogClickHandler3 tagged
                // 10, while cancelling goes to DialogClickListener9.
                new MaterialAlertDialogBuilder(fragment2.getContext()).setTitle(fragment2.getString(R.string.notice_alert_title)).setMessage(fragment2.getString(R.string.are_you_sure)).setPositiveButton(fragment2.getString(android.R.string.ok), new DialogClickHandler3(this, 10)).setNegativeButton(fragment2.getString(android.R.string.cancel), new DialogClickListener9(11)).show();
                return;
            case 3:
                String question = new ChartValueProvider(10).toString();
                Intent intent = new Intent(fragment2.getContext(), WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", fragment2.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                // The help URL is the SDK base string, followed by the ChartValueProvider text,
                // followed by a lang query parameter holding the system language.
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", new StringBuilder(AppConstants.getSdkBaseString()).append(question).append("?lang=").append(CommonHelper.getSystemLanguage()).toString());
                fragment2.startActivity(intent);
                return;
            case 4:
                // Both checks are needed because this can run after the fragment's view or context
                // has gone.
                if (fragment2.rootView != null && fragment2.getContext() != null) {
                    fragment2.refreshSleepData(false);
                }
                return;
            case 5:
                if (!(fragment2.getActivity() == null || fragment2.rootView == null)) {
                    UiUtils.highlightView(fragment2.getActivity(), fragment2.rootView.findViewById(R.id.relativeSleepParserVersion));
                    return;
                }
                return;
            default:
                // The loaded sleep data is required, since its dayDate is the key of the query
                // that replaces it.
                if (fragment2.sleepData != null && fragment2.getContext() != null) {
                    long time = fragment2.sleepData.getDayDate();
                    Context context = fragment2.getContext();
                    QueryBuilder2 qc = new QueryBuilder2();
                    qc.whereLongEquals(time, "dayDate");
                    // The fetched object overwrites sleepData before the title update and the mode
                    // 4 refresh read it.
                    fragment2.sleepData = (SleepDayData) ContentProviderDB.parseObject(ContentProviderDB.call(context, "e5627bef-e288-401a-bdcf-a5e12f43226d", ContentProviderDB.queryToBundle(qc)), SleepDayData.class);
                    fragment2.updateActivityTitle();
                    UiUtils.runOnFragmentUiSafe(fragment2, new SleepActionTask(fragment2, 4));
                    return;
                }
                return;
        }
    }
}
