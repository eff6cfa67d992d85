package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.DataCleaner;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

/**
 * Rows and buttons of the Google Fit screen, chosen by kind: 0 and 3 open the help; 1 picks the
 * minutes between automatic syncs (DelayCallback 10); 2 asks, then sets every Google Fit sync
 * mark back, so the next syncs send all data again; 4 (step 1) installs the companion health app
 * and 5 (step 2) opens it to sign in, the access being checked again when the screen comes back;
 * 6 (the steps alerts) opens the steps sync.
 */
public final class GoogleFitClickHandler implements View.OnClickListener {
    public final GoogleFitActivity activity;
    public final int kind;

    public GoogleFitClickHandler(GoogleFitActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        final GoogleFitActivity activity = this.activity;
        switch (this.kind) {
            case 1:
                DialogUtils.showNumberDialog(activity, activity.getString(R.string.externalsync_googlefit),
                        activity.getString(R.string.setting_auto_refresh_widget_period),
                        UserPreferences.getInstance(activity.getApplicationContext()).getGfitAutoSyncPeriod() / 60000,
                        new DelayCallback(new GoogleFitHolder(activity), 10));
                return;
            case 2:
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.externalsync_googlefit)
                        .setMessage(R.string.are_you_sure)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> DataCleaner.clearGoogleSync(activity.getApplicationContext(), 0L, true))
                        .show();
                return;
            case 4:
                activity.needsRefresh = true;
                CommonHelper.launchApp(activity, HealthDataSync.companionPackage, true);
                return;
            case 5:
                activity.needsRefresh = true;
                CommonHelper.launchApp(activity, HealthDataSync.companionPackage, false);
                return;
            case 6:
                new ActionHandler(activity, 8).run();
                return;
            default: {
                Intent intent = new Intent(activity, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getHelpBaseUrl());
                activity.startActivity(intent);
                return;
            }
        }
    }
}
