/*
 * Heart monitor settings screen. onCreate builds an interval picker, three mode radio buttons
 * checked from the stored mode, and four switches. It then hides rows according to
 * hasHeartActivities, hasLimitedHeartMonitor and HeartSupportHelper support. Changes go to
 * SwitchHandler, RadioClickHandler and ItemSelectHandler instances built with this activity and an
 * integer code. onPause unregisters testReceiver, and onDestroy sends an intent carrying the
 * enabled state, the interval and userPresence.
 */
package com.mc.miband1.ui.heartmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.concurrent.CountDownLatch;

import unnamed.BaseActivity2;
import unnamed.HeartSupportHelper;
import unnamed.CommonHelper;
import unnamed.ItemSelectHandler;
import unnamed.RadioClickHandler;
import unnamed.ShowSetupRunnable;
import unnamed.MultiActionReceiver;
import unnamed.SwitchHandler;
import unnamed.DialogUtils;
import unnamed.DelayCallback;
import unnamed.UiUtils;

public class HeartMonitorSettingsActivity extends BaseActivity2
{

    public static final int INITIAL_CODE = 0;
    public CountDownLatch testLatch;
    public boolean testReceived;

    public CompoundButton radioBandOnly,
            radioNotifyOnly,
            radioNotifyBand;


    /**
     * Created once per activity, so the same instance can be passed to both register and
     * unregister calls.
     */
    public final MultiActionReceiver testReceiver = new MultiActionReceiver(this, 12);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        UiUtils.applyThemeMode(this);

        setContentView(R.layout.activity_heart_monitor_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.heart_monitor_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int toolbarTabColorId = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarTabColorId, false);
        toolbar.setBackgroundColor(toolbarTabColorId);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        TextView textViewHeartMonitorTitle = findViewById(R.id.textViewHeartMonitorTitle);
        // replace removes every colon from the title, so text such as "Interval:" becomes
        // "Interval".
        textViewHeartMonitorTitle.setText(getString(R.string.tasker_heart_monitor_interval).replace(":", ""));

        DialogUtils.setupSpinner(this,
                findViewById(R.id.relativeHeartMonitorOpt),
                new ItemSelectHandler(this, 5),
                getResources().getStringArray(R.array.heart_monitor_interval),
                0,
                findViewById(R.id.textViewHeartMonitorValue),
                new DelayCallback(this, 13));

        radioBandOnly = findViewById(R.id.radioModeBandOnly);
        radioNotifyOnly = findViewById(R.id.radioModeNotifyOnly);
        radioNotifyBand = findViewById(R.id.radioModeNotifyBand);

        // Stored mode 1 maps to band only, 0 to notify only and 2 to notify plus band. Any other
        // value leaves all three unchecked.
        if(userPreferences.getHeartMonitorMode() == 1) {
            radioBandOnly.setChecked(true);
        } else if(userPreferences.getHeartMonitorMode() == 0) {
            radioNotifyOnly.setChecked(true);
        } else if(userPreferences.getHeartMonitorMode() == 2) {
            radioNotifyBand.setChecked(true);
        }

        // The listeners are attached only after the initial setChecked calls, so restoring the
        // stored mode does not fire the handlers.
        radioBandOnly.setOnCheckedChangeListener(new SwitchHandler(this, 4));
        radioNotifyOnly.setOnCheckedChangeListener(new SwitchHandler(this, 5));
        radioNotifyBand.setOnCheckedChangeListener(new SwitchHandler(this, 6));
        // Tapping a label triggers its own RadioClickHandler code (1 to 4), separate from the
        // radio buttons.
        findViewById(R.id.textViewModeBandOnly).setOnClickListener(new RadioClickHandler(this, 1));
        findViewById(R.id.textViewModeBandOnlyWarning1).setOnClickListener(new RadioClickHandler(this, 2));
        findViewById(R.id.textViewModeNotifyOnly).setOnClickListener(new RadioClickHandler(this, 3));
        findViewById(R.id.textViewModeNotifyBand).setOnClickListener(new RadioClickHandler(this, 4));

        View view = findViewById(R.id.relativeHeartKeepRunningHelp);
        DialogUtils.setClickListener(new RadioClickHandler(this, 0), view);

        DialogUtils.setupSwitch(findViewById(R.id.relativeHeartMonitorActivities),
                findViewById(R.id.switchHeartMonitorActivities),
                userPreferences.isHeartMonitorTrackActivities(),
                new SwitchHandler(this, 0),
                null);

        DialogUtils.setupSwitch(findViewById(R.id.relativeSleepHeart),
                findViewById(R.id.switchSleepHeart),
                userPreferences.isSleepHeart(),
                new SwitchHandler(this, 1),
                null);

        DialogUtils.setupSwitch(findViewById(R.id.relativeIgnoreRealtimeData),
                findViewById(R.id.switchIgnoreRealtimeData),
                userPreferences.isHeartIgnoreRealtimeData(),
                new SwitchHandler(this, 2),
                null);

        DialogUtils.setupSwitch(findViewById(R.id.relativeTurnOffConfirmation),
                findViewById(R.id.switchTurnOffConfirmation),
                userPreferences.isHeartTurnOffConfirmation(),
                new SwitchHandler(this, 3),
                null);

        // Without both heart activities and a limited monitor, the activities switch row is
        // hidden. In any other case the band-only warning is hidden instead.
        if(!userPreferences.hasHeartActivities() && !userPreferences.hasLimitedHeartMonitor())
        {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeHeartMonitorActivities));
        }
        else
        {
            findViewById(R.id.textViewModeBandOnlyWarning1).setVisibility(View.GONE);
        }

        // A limited monitor always hides the activities row. It also hides the sleep-heart row
        // when HeartSupportHelper reports no support.
        if(userPreferences.hasLimitedHeartMonitor()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeHeartMonitorActivities));
            if(!HeartSupportHelper.isSupported(getApplicationContext()))
                DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativeSleepHeart));
        }

        // The extra defaults to -1 so that a missing extra never matches 1. Because onCreate
        // already runs on the UI thread, runOnUiThread executes the runnable immediately.
        if(getIntent() != null && getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1) == 1)
            runOnUiThread(new ShowSetupRunnable(this, 23));
    }

    @Override
    public final void onPause() {
        super.onPause();

        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. That exception is swallowed, so pausing without a prior registration is
            // harmless.
            unregisterReceiver(testReceiver);
        } catch (Exception ex) {
            // Treat silently
        }
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        Intent intentEnable = CommonHelper.createIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");

        // The enabled extra is 11 when the heart monitor is on and 10 otherwise. The stored
        // interval travels in the same intent.
        if(userPreferences.isHeartMonitorEnabled())
            intentEnable.putExtra("enabled", 11);
        else
            intentEnable.putExtra("enabled", 10);
        intentEnable.putExtra("userPresence", true);
        intentEnable.putExtra("interval", userPreferences.getHeartMonitorInterval());

        CommonHelper.sendIntent(getApplicationContext(), intentEnable);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
