/*
 * Stopwatch screen that counts time on the main thread. toggle starts or pauses the count, and a
 * self-reposting ticker redraws every 100 ms while it runs. onCreate and onDestroy switch the
 * band's stopwatch mode on and off by internal broadcast. Elapsed time is elapsedBefore plus the
 * span since startedAt, so pausing loses nothing.
 */
package com.mc.miband1.ui.tools;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import java.util.Locale;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DispatchReceiver;
import unnamed.UiUtils;

/**
 * Stopwatch. While the screen is open the band's button is put in stopwatch mode, and each state
 * broadcast ("d6643429-...") redraws the time.
 */
public class StopWatchActivity extends BaseActivity2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final DispatchReceiver receiver = new DispatchReceiver(this, 13);
    /**
     * Reposts itself only while running; toggle and onDestroy remove pending posts.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (running) {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Times are SystemClock.elapsedRealtime milliseconds, which wall-clock changes do not shift.
     */
    private boolean running;
    private long startedAt;
    private long elapsedBefore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_stopwatch);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.stopwatch));

        findViewById(R.id.buttonStopWatchStart).setOnClickListener(v -> toggle());

        IntentFilter filter = new IntentFilter("d6643429-ff6a-48fc-bdea-ef600030a375");
        // A failed registration is ignored; the stopwatch still runs, only without
        // broadcast-driven redraws.
        try {
            ContextCompat.registerReceiver(this, receiver, filter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception unused) {
        }
        setStopwatchMode(true);
        refresh();
    }

    private void setStopwatchMode(boolean enabled) {
        Intent intent = CommonHelper.createInternalIntent("com.mc.miband.stopWatchMode");
        intent.putExtra("enabled", enabled);
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
    }

    private void toggle() {
        if (running) {
            // Pausing folds the current run into the total: started at 5000 and paused at 8200
            // adds 3200.
            elapsedBefore += SystemClock.elapsedRealtime() - startedAt;
            running = false;
            handler.removeCallbacks(ticker);
        } else {
            startedAt = SystemClock.elapsedRealtime();
            running = true;
            // post, not postDelayed, so the first redraw comes at once.
            handler.post(ticker);
        }
        refresh();
    }

    /** Redraws the elapsed time and the start/stop label. */
    public void refresh() {
        // With elapsed = 83450 ms, tenths = 834 % 10 = 4, seconds = 83 % 60 = 23 and minutes = 1,
        // giving "01:23.4". Minutes never wrap.
        long elapsed = elapsedBefore + (running ? SystemClock.elapsedRealtime() - startedAt : 0);
        long tenths = (elapsed / 100) % 10;
        long seconds = (elapsed / 1000) % 60;
        long minutes = elapsed / 60000;
        TextView time = findViewById(R.id.textViewStopWatchTime);
        if (time != null) {
            time.setText(String.format(Locale.US, "%02d:%02d.%d", minutes, seconds, tenths));
        }
        Button button = findViewById(R.id.buttonStopWatchStart);
        if (button != null) {
            button.setText(getString(running ? R.string.stop : R.string.start));
        }
    }

    @Override
    public void onDestroy() {
        // Drops every pending ticker post so nothing redraws a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        try {
            unregisterReceiver(receiver);
        } catch (Exception unused) {
        }
        // Pairs with the setStopwatchMode(true) call in onCreate.
        setStopwatchMode(false);
        super.onDestroy();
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
