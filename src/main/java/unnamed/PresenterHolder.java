package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

/**
 * Handles the choice made in one of several dialogs; the kind given at construction picks the
 * dialog. activity is the object that opened the dialog and data what the dialog is about.
 */
public final class PresenterHolder implements DialogInterface.OnClickListener {
    private static final long DAY = 86400000L;

    public final Object activity;
    public final Object data;
    public final boolean flag;
    public final int kind;

    public PresenterHolder(Object activity, Object data, boolean flag, int kind) {
        this.activity = activity;
        this.data = data;
        this.flag = flag;
        this.kind = kind;
    }

    public PresenterHolder(Object activity, int kind) {
        this(activity, null, false, kind);
    }

    private static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context dialogContext = dialogInterface instanceof Dialog ? ((Dialog) dialogInterface).getContext() : null;
        switch (kind) {
            // case 6 (heart rate log row actions) is dropped: its dialog is opened by no code.
            case 9:
            case 13: {
                // Opens the page given, a download page or a help page.
                Context context = activity instanceof Activity ? (Activity) activity : dialogContext;
                if (context != null) {
                    openUrl(context, (String) data);
                }
                return;
            }
            case 10: {
                // Sync options: the last 1, 2, 7 or 15 days.
                long[] days = {1, 2, 7, 15};
                if (which >= 0 && which < days.length) {
                    new ActivityCallbackHandler(this, 0).onSyncDaysChanged(System.currentTimeMillis() - days[which] * DAY);
                }
                return;
            }
            case 17: {
                // The automation info is copied so it can be pasted in the automation app.
                if (dialogContext == null) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) dialogContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("", (String) data));
                }
                return;
            }
            case 19: {
                // Heart chart: the custom interval picked becomes the chart's interval.
                DataListUtils fragment = ((HeartChartMenuListener) activity).fragment;
                Context context = fragment.getContext();
                UserPreferences prefs = UserPreferences.getInstance(context);
                prefs.setHeartGraphInterval(R.id.menu_heart_custom_interval);
                prefs.savePreferences(context);
                DataListUtils.applyChartType(fragment.chartState, (ChartState) data, R.id.menu_heart_custom_interval, false);
                fragment.reloadChart(fragment.chartState, true, false);
                return;
            }
            case 23: {
                // Steps chart: the custom interval picked becomes the chart's range.
                SettingsOwner owner = ((StepsMenuItemListener) activity).fragment;
                Context context = owner.getContext();
                UserPreferences.getInstance(context).setStepsChartRange(R.id.menu_steps_custom_interval);
                UserPreferences.getInstance(context).savePreferences(context);
                SettingsOwner.updateChart(owner.rootView, (FragmentHolderSteps) data, R.id.menu_steps_custom_interval, false);
                owner.refresh();
                return;
            }
            default:
                return;
        }
    }
}
