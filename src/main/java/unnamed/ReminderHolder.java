package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.mc.miband1.R;
import com.mc.miband1.ui.reminder.ReminderSettingsPaceActivity;
import com.mc.miband1.ui.settings.ReplaceTextActivity;
import com.mc.miband1.ui.settings.SettingsSearchActivity;

/**
 * Click listener that holds the screen (or chart, dialog, card) it acts on; action picks the
 * effect.
 */
public final class ReminderHolder implements View.OnClickListener {
    public final Object activity;
    public final int action;

    public ReminderHolder(Object activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 13: {
                // Scroll hint of the workouts chart, as ChartResetClickListener does for bar
                // charts: hide the hint, go back to x = 0 and replay the animation.
                BarLineChartBase chart = (BarLineChartBase) this.activity;
                view.setVisibility(View.GONE);
                chart.moveViewToX(0);
                chart.animateX(2000);
                return;
            }
            case 19:
                // The "purchase not found" dialog cannot be cancelled; continue closes it.
                ((Dialog) this.activity).dismiss();
                return;
            case 20: {
                // Icon of the reminder: default, gallery or a file, handled by DelayCallback 22.
                ReminderSettingsPaceActivity reminderActivity = (ReminderSettingsPaceActivity) this.activity;
                String defaultLabel = "Default";
                try {
                    defaultLabel = reminderActivity.getResources().getStringArray(R.array.sleep_parser_level)[0];
                } catch (Exception e) {
                    // keep the fallback label
                }
                CharSequence[] choices = {defaultLabel, reminderActivity.getString(R.string.gallery), reminderActivity.getString(R.string.app_custom_title)};
                DialogUtils.showChoiceDialog(reminderActivity, reminderActivity.getString(R.string.choose), choices, new DelayCallback(this, 22));
                return;
            }
            case 22: {
                // The add button of the replace-text editor: a blank rule row, saved once filled in.
                ReplaceTextActivity replaceTextActivity = (ReplaceTextActivity) this.activity;
                replaceTextActivity.addRuleRow(new SearchReplaceRule(), true);
                replaceTextActivity.updateRuleTitles();
                return;
            }
            case 23: {
                android.app.Activity host = (android.app.Activity) this.activity;
                host.startActivity(new Intent(host, SettingsSearchActivity.class));
                return;
            }
            case 26:
                // The card's open button does what a tap on the card does.
                new TaskRunnable7(this.activity, 22).run();
                return;
            default:
                // Supporter upgrade (18), the sleep dialog's "read more" (25) and the Strava
                // connect button (27): their screens show no method for them (the purchase, help
                // page and sign-in targets are not in the tree), so nothing is done here.
                return;
        }
    }
}
