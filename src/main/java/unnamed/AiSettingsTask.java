/*
 * Runs one of five UI actions, chosen by mode, on an untyped target and data pair; execute() casts
 * both to the types that mode expects. Mode 0 closes a progress dialog and opens the AI settings
 * dialog. Mode 1 stores a token count and refreshes the settings screen. Mode 2 shows a notice
 * alert with a tutorial button, mode 3 hands an offline auth result to a fragment, and any other
 * mode reads a JSON reply into an app detail fragment's badges. A mismatch between mode and the
 * runtime types of target or data throws ClassCastException.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.ai.AiSettingsActivity;

import org.json.JSONObject;

public final class AiSettingsTask extends SafeRunnable {
    /**
     * Selects the branch in execute(); it also fixes which types target and data must hold.
     */
    public final int mode;
    public final Object target;
    public final Object data;
    /**
     * Shortcut for mode 2: the target is the Context that builds the alert, and the data is the
     * message text.
     */
    public AiSettingsTask(Context context, String message) {
        super();
        this.mode = 2;
        this.target = context;
        this.data = message;
    }


    /**
     * Note the argument order: data comes before target, unlike the field order.
     */
    public AiSettingsTask(int mode, Object data, Object target) {
        super();
        this.mode = mode;
        this.target = target;
        this.data = data;
    }

    @Override
    public void execute() {
        switch (this.mode) {
            case 0:
                ProgressDialog progressDialog = (ProgressDialog) this.target;
                // Dismisses only while the dialog is still showing, then moves on to the settings
                // dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The data must be a SleepNotificationHandler whose second field holds the
                // AiSettingsActivity.
                AiSettingsActivity settingsActivity = (AiSettingsActivity) ((SleepNotificationHandler) this.data).second;
                DialogHelper.getInstance().showAiSettingsDialog(settingsActivity, AppConstants.getDefaultValue(), AppConstants.getDefaultValue(), AppConstants.getDefaultValue(), new AiTokensCallback(settingsActivity, 1));
                return;
            case 1:
                AiSettingsActivity aiSettingsActivity = ((AiTokensCallback) this.data).target;
                UserPreferences instance = UserPreferences.getInstance(aiSettingsActivity.getApplicationContext());
                // The target must be a boxed Integer. Unboxing a null target throws before
                // anything is saved.
                instance.setTokensAvailable((Integer) this.target);
                // Persists the new count before the refresh, so the view reads the stored value.
                instance.savePreferences(aiSettingsActivity.getApplicationContext());
                aiSettingsActivity.refreshView();
                return;
            case 2:
                Context context = (Context) this.target;
                SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(context);
                safeAlertDialogBuilder.setTitleText(context.getString(R.string.notice_alert_title));
                safeAlertDialogBuilder.setMessageText((String) this.data);
                safeAlertDialogBuilder.setPositiveAction(context.getString(android.R.string.ok), new DialogClickListener(1));
                safeAlertDialogBuilder.setNeutralButton(context.getString(R.string.open_tutorial), new OptionsDialogListener(context, 0));
                safeAlertDialogBuilder.show();
                return;
            case 3:
                ((FragmentCallbackHolder) this.data).target.handleAuthResult((OfflineAuthResult) this.target);
                return;
            default:
                JSONObject json = (JSONObject) this.target;
                AppDetailFragment appDetailFragment = ((FragmentResultHandler) this.data).fragment;
                try {
                    // Each getLong or getInt throws if its key is missing; the catch below then
                    // ends the task. Fields set before the failure, such as online, keep their new
                    // values.
                    long officialApp = json.getLong("officialApp");
                    appDetailFragment.online = json.getInt("online") == 1;
                    boolean onlineInitial = true;
                    if (json.getInt("onlineInitial") != 1) {
                        onlineInitial = false;
                    }
                    // Passes 8 (View.GONE) or 0 (View.VISIBLE). For example, officialApp 0 hides
                    // the badge and 2147483645 shows it. With an installed version code of 400, a
                    // value of 500 shows it and 300 hides it.
                    if (officialApp == 0) {
                        DialogUtils.setVisibility(8, appDetailFragment.officialBadge);
                    } else if (officialApp >= 2147483640) {
                        DialogUtils.setVisibility(0, appDetailFragment.officialBadge);
                    } else if (officialApp >= CommonHelper.getVersionCodeOf(appDetailFragment.getContext(), MiFitConnectionHelper.getMiFitPackage(appDetailFragment.getContext()))) {
                        DialogUtils.setVisibility(0, appDetailFragment.officialBadge);
                    } else {
                        DialogUtils.setVisibility(8, appDetailFragment.officialBadge);
                    }
                    // The online badge follows onlineInitial, not the online field stored above.
                    if (onlineInitial) {
                        DialogUtils.setVisibility(0, appDetailFragment.onlineBadge);
                        return;
                    } else {
                        DialogUtils.setVisibility(8, appDetailFragment.onlineBadge);
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
