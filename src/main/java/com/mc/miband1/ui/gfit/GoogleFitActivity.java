/*
 * Builds the Google Fit sync settings screen. onCreate styles the toolbar, then gives each data
 * row (steps, sleep, heart, SpO2, weight) a click handler, a switch bound to that row's
 * UserPreferences auto-sync flag, and a background thread started right away. All the work behind
 * these rows lives in helper classes built from this activity and an integer code, so this class
 * mostly wires views to them. Google Fit access is checked in onCreate and checked again in
 * onResume while needsRefresh is true. onDestroy sends an intent with onlyInit and resetInit set,
 * but only when the Google Fit service is enabled.
 */
package com.mc.miband1.ui.gfit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

import unnamed.BaseActivity2;
import unnamed.ClickDispatcher;
import unnamed.GoogleFitClickHandler;
import unnamed.ActionHandler;
import unnamed.GoogleFitHelper;
import unnamed.CommonHelper;
import unnamed.SyncTask;
import unnamed.ToggleHandler;
import unnamed.DialogUtils;
import unnamed.UiUtils;
import unnamed.PreferenceStore;
import unnamed.LicenseChecker;

public class GoogleFitActivity extends BaseActivity2
{

    public static final int INITIAL_CODE = 0;
    /**
     * Read only in onResume: when true, the access check made in onCreate is repeated each time
     * the screen comes back to the foreground.
     */
    public boolean needsRefresh = false;

    /**
     * Shows a notice built from the externalsync_buy text; the ActionHandler with code 7 receives
     * the dialog's action.
     */
    public final void showBuyDialog()
    {
        DialogUtils.showNoticeDialog(this,
                getString(R.string.notice_alert_title),
                getString(R.string.externalsync_buy),
                new ActionHandler(this, 7));
    }

    /**
     * Returns without showing anything when watch-data auto-sync is already on, so the offer
     * appears only while it is off. Cancel has no listener and just dismisses; the positive button
     * goes to ClickDispatcher code 10.
     */
    public final void showAutoSyncDialog()
    {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if(userPreferences.isAutoSyncWatchDataEnabled())
            return;

        final GoogleFitActivity activity = this;

        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.auto_sync_watch_data_title)
                .setMessage(R.string.auto_sync_watch_data_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.auto_sync_watch_data_action, new ClickDispatcher(activity, 10))
                .show();
    }

    /**
     * The stored interval is divided by 60000, so it is held in milliseconds and shown in whole
     * minutes. For example, 900000 displays as "15" plus the period label, and 90000 displays as
     * "1" because integer division drops the remainder. This needs the layout inflated, so it can
     * only run after setContentView.
     */
    public final void updateAutoSyncValue()
    {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        TextView autoSyncGFitValue = findViewById(R.id.textViewAutoSyncGFitValue);
        autoSyncGFitValue.setText(userPreferences.getGoogleFitAutoSyncInterval() / 60000 + " " + getString(R.string.setting_auto_refresh_widget_period));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        UiUtils.applyThemeMode(this);
        setContentView(R.layout.activity_google_fit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.externalsync_googlefit));

        // One resolved color is applied to both the status bar and the toolbar so the two match.
        int toolbarTabColorId = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarTabColorId, false);
        toolbar.setBackgroundColor(toolbarTabColorId);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        View view;

        // Shown only when the key is stored in the helper's shared preferences
        Context applicationContext = getApplicationContext();
        DialogUtils.setVisible(findViewById(R.id.textViewDeprecated),
                applicationContext != null && applicationContext.getSharedPreferences(PreferenceStore.prefsName, 0)
                        .contains("6c810b85-6fc5-4c7c-9fcb-a2507a55bb9f"));

        view = findViewById(R.id.buttonStep1);
        DialogUtils.setClickListener(new GoogleFitClickHandler(this, 4), view);

        view = findViewById(R.id.buttonStep2);
        DialogUtils.setClickListener(new GoogleFitClickHandler(this, 5), view);

        // The ActionHandler with code 12 is the callback for this access check; onResume repeats
        // the same call when needsRefresh is set.
        GoogleFitHelper.getInstance().checkAccess(this, new ActionHandler(this, 12));

        DialogUtils.setClickListener(findViewById(R.id.relativeStepsSyncGFit), new ActionHandler(this, 8));
        // Each switch starts from its stored flag. The ToggleHandler code (5 here) tells the
        // handlers apart, so each code must stay unique to its switch.
        DialogUtils.setupSwitch(findViewById(R.id.relativeStepsSyncGFitAuto),
                findViewById(R.id.switchStepsSyncGFitAuto),
                userPreferences.isGoogleFitStepsAutoSync(),
                new ToggleHandler(this, 5),
                null);
        // Inverted mapping: the switch shows "all data" as on when the stored disabled flag is
        // false.
        DialogUtils.setupSwitch(findViewById(R.id.relativeStepsGFitAllData),
                findViewById(R.id.switchSyncGFitStepsAllData),
                !userPreferences.isGoogleFitStepsAllDataDisabled(),
                new ToggleHandler(this, 6),
                null);
        // The steps work runs on its own thread so that onCreate does not wait for it; sleep uses
        // the same SyncTask with code 0 instead of 1.
        new Thread(new SyncTask(this, userPreferences, 1)).start();

        // One listener instance serves both alert views, so both respond identically.
        GoogleFitClickHandler alertClickListener = new GoogleFitClickHandler(this, 6);
        findViewById(R.id.stepsSyncGFitAlert1).setOnClickListener(alertClickListener);
        findViewById(R.id.stepsSyncGFitAlert2).setOnClickListener(alertClickListener);

        DialogUtils.setClickListener(findViewById(R.id.relativeSleepSyncGFit), new ActionHandler(this, 9));
        DialogUtils.setupSwitch(findViewById(R.id.relativeSleepSyncGFitAuto),
                findViewById(R.id.switchSleepSyncGFitAuto),
                userPreferences.isGoogleFitSleepAutoSync(),
                new ToggleHandler(this, 0),
                null);
        new Thread(new SyncTask(this, userPreferences, 0)).start();

        DialogUtils.setClickListener(findViewById(R.id.relativeHeartSyncGFit), new ActionHandler(this, 0));
        DialogUtils.setupSwitch(findViewById(R.id.relativeHeartSyncGFitAuto),
                findViewById(R.id.switchHeartSyncGFitAuto),
                userPreferences.isGoogleFitHeartAutoSync(),
                new ToggleHandler(this, 1),
                null);
        // Heart, SpO2 and weight follow the steps and sleep pattern, but their background work is
        // an ActionHandler with an odd code, each paired with the even code used for its row
        // click.
        new Thread(new ActionHandler(this, 1)).start();

        DialogUtils.setClickListener(findViewById(R.id.relativeSpo2SyncGFit), new ActionHandler(this, 2));
        DialogUtils.setupSwitch(findViewById(R.id.relativeSpo2SyncGFitAuto),
                findViewById(R.id.switchSpo2SyncGFitAuto),
                userPreferences.isGoogleFitSpo2AutoSync(),
                new ToggleHandler(this, 2),
                null);
        new Thread(new ActionHandler(this, 3)).start();

        DialogUtils.setClickListener(findViewById(R.id.relativeWeightSyncGFit), new ActionHandler(this, 4));
        DialogUtils.setupSwitch(findViewById(R.id.relativeWeightSyncGFitAuto),
                findViewById(R.id.switchWeightSyncGFitAuto),
                userPreferences.isGoogleFitWeightAutoSync(),
                new ToggleHandler(this, 3),
                null);
        new Thread(new ActionHandler(this, 5)).start();

        view = findViewById(R.id.relativeWorkoutsGFitHelp);
        DialogUtils.setClickListener(new GoogleFitClickHandler(this, 0), view);

        // Master switch for Google Fit sync, backed by isGoogleFitSyncEnabled.
        DialogUtils.setupSwitch(findViewById(R.id.relativeSyncGoogleFit),
                findViewById(R.id.switchSyncGoogleFit),
                userPreferences.isGoogleFitSyncEnabled(),
                new ToggleHandler(this, 4),
                null);
        findViewById(R.id.relativeAutoSynGFit).setOnClickListener(new GoogleFitClickHandler(this, 1));
        // Fills the interval text once at creation; the row above only gets a click handler here.
        updateAutoSyncValue();

        view = findViewById(R.id.relativeGFitDelete);
        DialogUtils.setClickListener(new GoogleFitClickHandler(this, 2), view);

        view = findViewById(R.id.relativeGFitHelp);
        DialogUtils.setClickListener(new GoogleFitClickHandler(this, 3), view);

        // A launch extra equal to 1 shows the new-login warning. The else branch runs only when
        // getIntent() returns null, and then the decision depends on a stored flag instead.
        if (getIntent() != null)
        {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.getInt("4436627f-408a-43f1-a12b-983c5b501c01") == 1)
            {
                DialogUtils.showNoticeDialog(this,
                        getString(R.string.notice_alert_title),
                        getString(R.string.gfit_newlogin_warning),
                        new ActionHandler(this, 6));
            }
        }
        else
        {
            if (PreferenceStore.isFlagSet(getApplicationContext(), "6c810b85-6fc5-4c7c-9fcb-a2507a55bb9f"))
            {
                DialogUtils.showNoticeDialog(this,
                        getString(R.string.notice_alert_title),
                        getString(R.string.gfit_newlogin_warning),
                        new ActionHandler(this, 6));
            }
        }

        // When the status matches stateFor(100), every view tagged extBand inside scrollViewMain
        // is hidden.
        LicenseChecker bandTypeHelper = new LicenseChecker();

        int bandType = bandTypeHelper.getStatus(getApplicationContext());

        if(bandType == LicenseChecker.stateFor(100))
        {
            for (View aView : (ArrayList<View>) CommonHelper.findViewsWithTag((ViewGroup) findViewById(R.id.scrollViewMain), "extBand"))
            {
                aView.setVisibility(View.GONE);
            }
        }

        LicenseChecker watchTypeHelper = new LicenseChecker();

        // The same extBand views are also hidden when the license state matches stateFor(117), so
        // a match on either check is enough to hide them.
        if(watchTypeHelper.getLicenseState(getApplicationContext(), false) == LicenseChecker.stateFor(117))
        {
            for (View aView : (ArrayList<View>) CommonHelper.findViewsWithTag((ViewGroup) findViewById(R.id.scrollViewMain), "extBand"))
            {
                aView.setVisibility(View.GONE);
            }
        }

        UiUtils.showOverlayPermissionNotice(this, false);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // The reinitialize intent is sent only while the Google Fit service is enabled; otherwise
        // leaving the screen sends nothing.
        if(userPreferences.isGoogleFitServiceEnabled())
        {
            Intent intentStartStopFetchServiceGFit = CommonHelper.createIntent("1d4a4264-4550-4bf9-b7fa-7019f967054d");
            intentStartStopFetchServiceGFit.putExtra("onlyInit", true);
            intentStartStopFetchServiceGFit.putExtra("resetInit", true);
            CommonHelper.sendIntent(getApplicationContext(), intentStartStopFetchServiceGFit);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The toolbar's up arrow closes the screen, and returning true marks the event as
            // handled.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        if (needsRefresh)
        {
            GoogleFitHelper.getInstance().checkAccess(this, new ActionHandler(this, 12));
        }
    }
}
