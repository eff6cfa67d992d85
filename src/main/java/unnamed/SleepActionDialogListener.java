package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;

import java.util.Date;

/**
 * The sleep screen's action menu (SleepScreenClickListener 14). The clicked position names the
 * entry in the order the menu lists them: 0 add new, 1 notes, 2 adjust start/end, 3 edit value,
 * 4 remove, 5 recalculate, 6 reload heart details, 7 share.
 */
public final class SleepActionDialogListener implements DialogInterface.OnClickListener {
    public final SleepScreenClickListener owner;
    public final int kind;

    public SleepActionDialogListener(SleepScreenClickListener owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SleepFragment fragment = this.owner.fragment;
        Context context = fragment.getContext();
        SleepDayData day = fragment.sleepData;
        switch (which) {
            case 0:
                // Same as the page's add button.
                new SleepDatePickerDialog(context, day.getDayDate()).create().show();
                break;
            case 1:
                // Same as the screen's notes button.
                new SleepScreenClickListener(fragment, 13).onClick(null);
                break;
            case 2: {
                // The night's bounds, set on all its sleeps (SleepDayData.adjustStartEnd).
                Date start = new Date(day.getStartDateTime());
                Date end = new Date(day.getEndDateTime());
                IntervalPickerDialog picker = new IntervalPickerDialog(context, R.style.AppThemeNotify, start, end);
                picker.listener = (d, w) -> new Thread(() -> {
                    day.adjustStartEnd(context, start.getTime(), end.getTime());
                    CommonHelper.sendInternalAction(context, "com.mc.miband.uiSleepRefresh");
                }).start();
                picker.show();
                break;
            }
            case 3:
                // As the sleep list's edit entry, on the night's first sleep (read off the main thread).
                new Thread(() -> {
                    SleepData first = day.getSleepData(context).get(0);
                    UiUtils.runOnFragmentUiSafe(fragment, () -> new SleepEditDialog(context, day, first, false).show());
                }).start();
                break;
            case 4:
                // As the sleep list's delete entry, for the whole night (SleepDayData.deleteAll).
                new MaterialAlertDialogBuilder(context)
                        .setTitle(context.getString(R.string.delete_confirm))
                        .setPositiveButton(context.getString(android.R.string.yes), (d, w) -> new Thread(() -> {
                            day.deleteAll(context);
                            CommonHelper.sendInternalAction(context, "com.mc.miband.uiSleepRefresh");
                        }).start())
                        .setNegativeButton(context.getString(android.R.string.no), null)
                        .show();
                break;
            case 5:
                // Same as the screen's recalculate row.
                SleepFragment.showSleepRangeDialog(fragment.getContext());
                break;
            case 6:
                // Each sleep of the night averages its intervals' heart rate again.
                new Thread(() -> {
                    for (SleepData sleep : day.getSleepData(context)) {
                        sleep.calcIntervalsHeartAvg(context);
                    }
                    CommonHelper.sendInternalAction(context, "com.mc.miband.uiSleepRefresh");
                }).start();
                break;
            case 7:
                fragment.showShareDialog();
                break;
            default:
                return;
        }
        dialog.dismiss();
    }
}
