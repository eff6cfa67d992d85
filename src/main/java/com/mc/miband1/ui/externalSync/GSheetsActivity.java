/*
 * Settings screen for syncing health data (steps, sleep, heart, SpO2, stress, weight, workouts) to
 * Google Sheets through a separate helper package. onCreate wires the rows and switches, shows the
 * auto-sync period, hides band-specific rows and starts checkGoogleSheetsLogin. onResume repeats
 * that check while refreshOnResume is set. The check answers false at once unless the helper
 * package is installed at version code 50 or higher; otherwise it queues a "loggedGSheets" request
 * on a shared DataSyncDispatcher whose answer goes to UiActionHandler. onDestroy broadcasts a
 * re-init request when any Health Connect sync is enabled.
 */
package com.mc.miband1.ui.externalSync;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

import unnamed.ActivityHolder;
import unnamed.ActivityHolder2;
import unnamed.ActivityResultHandler;
import unnamed.AppConstants;
import unnamed.FeatureFlags;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DataSyncDispatcher;
import unnamed.DeveloperModeListener;
import unnamed.DialogUtils;
import unnamed.HealthDataSync;
import unnamed.QueuedRequest;
import unnamed.SyncManager;
import unnamed.UiActionHandler;
import unnamed.UiUtils;
import unnamed.UrlString;

public class GSheetsActivity extends BaseActivity2 {
    public static final int defaultCode = 0;
    /**
     * When true, each return to the foreground re-runs the login check; it starts false and
     * onCreate does not set it.
     */
    public boolean refreshOnResume;

    /**
     * Integer division by 60000 truncates, so 900000 shows as "15" and 90000 as "1", followed by
     * the localized unit label.
     */
    public final void updateAutoSyncPeriodText() {
        int interval = UserPreferences.getInstance(getApplicationContext()).getGfitAutoSyncPeriod();
        ((TextView) findViewById(R.id.textViewAutoSyncGFitValue)).setText((interval / 60000) + " " + getString(R.string.setting_auto_refresh_widget_period));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.refreshOnResume) {
            checkGoogleSheetsLogin();
        }
    }

    public final void showBuyDialog() {
        DialogUtils.showAlert(this, getString(R.string.notice_alert_title), getString(R.string.externalsync_buy), new ActivityHolder2(this, 0));
    }

    public final void checkGoogleSheetsLogin() {
        // Both early exits hand Boolean.FALSE to the same UiActionHandler that would receive the
        // dispatched answer, and no request is sent in those cases.
        SyncManager.getInstance();
        UiActionHandler resultHandler = new UiActionHandler(this, 11);
        String packageName = SyncManager.packageName;
        if (!CommonHelper.isPackageInstalled(this, packageName)) {
            resultHandler.onResult(Boolean.FALSE);
            return;
        }
        if (CommonHelper.getVersionCodeOf(this, packageName) < 50) {
            resultHandler.onResult(Boolean.FALSE);
            return;
        }
        Intent intent = new Intent(HealthDataSync.profileAction);
        intent.putExtra("request", "loggedGSheets");
        DataSyncDispatcher dispatcher;
        // The dispatcher is created lazily and shared through DataSyncDispatcher.instance. Reading
        // and setting it under HealthDataSync's class lock keeps two threads from each creating
        // one, as long as every other writer takes the same lock.
        synchronized (HealthDataSync.class) {
            dispatcher = DataSyncDispatcher.instance;
            if (dispatcher == null) {
                dispatcher = new DataSyncDispatcher(this);
                DataSyncDispatcher.instance = dispatcher;
            }
        }
        dispatcher.enqueue(new QueuedRequest(intent, new ActivityResultHandler(resultHandler, 9), 10000));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_gsheets);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.google_sheets));
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        TextView textViewTextInstructions = (TextView) findViewById(R.id.textViewInstructionsTitle);
        // The instructions reuse the generic helper-app hint with every "Google Fit" replaced by
        // "Google Sheets". replaceAll treats its first argument as a regular expression, which
        // matches literally here because it has no special characters.
        textViewTextInstructions.setText(getString(R.string.simplehealth_app_install_hint).replaceAll("Google Fit", "Google Sheets"));
        View viewButtonStep1 = findViewById(R.id.buttonStep1);
        // The two setClickListener overloads take the listener and the view in opposite orders;
        // each row is paired with this activity and its own integer code.
        DialogUtils.setClickListener(new ActivityHolder(this, 2), viewButtonStep1);
        View viewButtonStep2 = findViewById(R.id.buttonStep2);
        DialogUtils.setClickListener(new ActivityHolder(this, 3), viewButtonStep2);
        // Runs the login check once during creation, so the status is requested even when
        // refreshOnResume stays false.
        checkGoogleSheetsLogin();
        View viewSwitchAuto = findViewById(R.id.switchSyncGSheetsAuto);
        View viewRelativeSyncAuto = findViewById(R.id.relativeSyncGSheetsAuto);
        // The switch starts from the stored Google Sheets auto-sync setting; changes go to
        // DeveloperModeListener with code 11 and no second callback.
        DialogUtils.bindSwitchRow(viewRelativeSyncAuto, viewSwitchAuto, userPreferences.getSyncAutoGSheets(), new DeveloperModeListener(this, 11), null);
        View viewRelativeSyncSteps = findViewById(R.id.relativeStepsSync);
        DialogUtils.setClickListener(viewRelativeSyncSteps, new ActivityHolder2(this, 1));
        View viewRelativeSyncSleep = findViewById(R.id.relativeSleepSync);
        DialogUtils.setClickListener(viewRelativeSyncSleep, new ActivityHolder2(this, 2));
        View viewRelativeSyncHeart = findViewById(R.id.relativeHeartSync);
        DialogUtils.setClickListener(viewRelativeSyncHeart, new ActivityHolder2(this, 3));
        View viewRelativeSyncSpo2 = findViewById(R.id.relativeSpo2Sync);
        DialogUtils.setClickListener(viewRelativeSyncSpo2, new ActivityHolder2(this, 4));
        View viewRelativeSyncStress = findViewById(R.id.relativeStressSync);
        DialogUtils.setClickListener(viewRelativeSyncStress, new ActivityHolder2(this, 5));
        View viewRelativeSyncWeight = findViewById(R.id.relativeWeightSync);
        DialogUtils.setClickListener(viewRelativeSyncWeight, new ActivityHolder2(this, 6));
        View viewRelativeSyncWorkouts = findViewById(R.id.relativeWorkoutsSync);
        DialogUtils.setClickListener(new ActivityHolder(this, 0), viewRelativeSyncWorkouts);
        View viewRelativeAutoSyncGFit = findViewById(R.id.relativeAutoSynGFit);
        viewRelativeAutoSyncGFit.setOnClickListener(new ActivityHolder(this, 1));
        updateAutoSyncPeriodText();
        FeatureFlags bandDetector = FeatureFlags.getInstance();
        int bandType = bandDetector.check(getApplicationContext(), false);
        // Rows tagged "extBand" are hidden unless the detected band matches type
        // code 103.
        if (bandType != FeatureFlags.codeFor(103)) {
            ViewGroup viewScrollViewMain = (ViewGroup) findViewById(R.id.scrollViewMain);
            for (View v : (ArrayList<View>) CommonHelper.findViewsByTagContaining(viewScrollViewMain, "extBand")) {
                v.setVisibility(View.GONE);
            }
        }
        UiUtils.showOverlayPermissionNotice(this, false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webbrowser, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // When any Health Connect sync is on, leaving this screen sends an internal broadcast with
        // onlyInit and resetInit set to true; nothing is sent when all such syncs are off.
        if (userPreferences.hasAnyHealthConnectSyncEnabled()) {
            Intent request = CommonHelper.createInternalIntent("1d4a4264-4550-4bf9-b7fa-7019f967054d");
            request.putExtra("onlyInit", true);
            request.putExtra("resetInit", true);
            CommonHelper.sendInternalBroadcast(getApplicationContext(), request);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Only the home button and the external-browser item are handled here. The
        // external-browser item opens the UrlString(9) text through CommonHelper.launchApp, and
        // every other item goes to the superclass.
        if (item.getItemId() != R.id.action_open_external_browser) {
            return super.onOptionsItemSelected(item);
        }
        Supplier supplier = AppConstants.supplier;
        CommonHelper.launchApp(this, new UrlString(9).toString(), true);
        return true;
    }
}
