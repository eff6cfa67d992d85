package com.mc.miband1.ui.settings;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import java.util.Calendar;

import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DataSyncReceiver;
import unnamed.LastSyncCallback;
import unnamed.LastSyncCallback2;
import unnamed.LastSyncTimeListener;
import unnamed.LongListener;
import unnamed.SyncOwner;
import unnamed.UiUtils;

/**
 * The band's last sync times. The stored last sync time is read from the data service and shown;
 * tapping a time lets the user pick a new one, which LastSyncTimeListener and LastSyncCallback2
 * send back to the data service.
 */
public class BandLastSyncActivity extends BaseActivity2 {

    public long lastSyncTime;
    public long syncTime;
    public long lastHeartRateSync;
    public long lastStepsSync;
    public long lastSleepSync;
    public long lastWorkoutSync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyThemeMode(this);
        setContentView(R.layout.activity_band_last_sync);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int toolbarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), toolbarColor, false);
        toolbar.setBackgroundColor(toolbarColor);

        SyncOwner owner = new SyncOwner(this);
        TextView textViewLastSync = findViewById(R.id.textViewLastSyncValue);
        DataSyncReceiver.requestQuery(getApplicationContext(), "91e6e9d5-bf81-433f-a1fd-335d4d39270e", null,
                new LastSyncCallback(this, textViewLastSync));
        textViewLastSync.setOnClickListener(v -> pickDateTime(lastSyncTime, new LastSyncTimeListener(owner)));
        findViewById(R.id.textViewSyncTimeValue).setOnClickListener(v -> pickDateTime(syncTime, new LastSyncCallback2(owner)));
    }

    /** Asks a date, then a time, starting from the given time (now when 0), and hands the result to listener. */
    private void pickDateTime(long time, LongListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (time > 0) {
            calendar.setTimeInMillis(time);
        }
        new DatePickerDialog(this, (datePicker, year, month, day) -> {
            calendar.set(year, month, day);
            new TimePickerDialog(this, (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                listener.onValue(calendar.getTimeInMillis());
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(this)).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public final void updateLastSyncTime(long time) {
        ((TextView) findViewById(R.id.textViewLastSyncValue)).setText(UiUtils.formatDateTime(this, time));
    }

    public final void applySyncTime(long time) {
        ((TextView) findViewById(R.id.textViewSyncTimeValue)).setText(UiUtils.formatDateTime(this, time));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
