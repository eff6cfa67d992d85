/*
 * onCreate finds the summary and history views, sets up a seven-column grid backed by
 * MenstrualCalendarAdapter, and installs swipe handling on it. Every month change goes through
 * showMonth, which updates displayedMonth, redraws the title and calls refresh. refresh builds the
 * month on a new thread from the preferences, the month and the selected date. onDestroy drops
 * anything still queued on mainHandler and unregisters the broadcast receiver. Returning from the
 * settings screen with REQUEST_CODE starts another refresh.
 */
package com.mc.miband1.ui.menstrual;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.MenstruationSettingsActivity;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.DispatchReceiver;
import unnamed.MenstrualCalendarAdapter;
import unnamed.SleepSyncTask;
import unnamed.SwipeInterceptListener;
import unnamed.UiUtils;

/**
 * Menstrual cycle calendar: a six-week grid of the displayed month (swipe to change month), the
 * cycle statistics and the history of cycles. The month is built off the main thread
 * (SleepSyncTask 6) and applied on mainHandler (BackgroundTask 7).
 */
public class MenstrualCycleActivity extends BaseActivity2 {
    /** Request code of the cycle settings, after which the calendar is built again. */
    public static final int REQUEST_CODE = 10215;
    public static final int requestCode = REQUEST_CODE;

    /**
     * Bound to the main looper, so runnables posted to it from the background build run on the UI
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MenstrualCalendarAdapter calendarAdapter;
    public YearMonth displayedMonth = YearMonth.now();
    public LocalDate selectedDate = LocalDate.now();

    public TextView summaryText;
    public TextView averageCycleText;
    public TextView averagePeriodText;
    public TextView variationText;
    public TextView lastPeriodText;
    public ViewGroup historyContainer;
    public View historyEmptyView;

    /** Touch state of the calendar's swipe detection. */
    public float touchDownX;
    public float touchDownY;
    /**
     * onFling reads horizontalSwipe: while it is false, a fling is not consumed and the month
     * stays as it is.
     */
    public boolean horizontalSwipe;

    /**
     * DispatchReceiver with code 4, bound to this activity. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final DispatchReceiver receiver = new DispatchReceiver(this, 4);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_menstrual_cycle);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menstruation));

        summaryText = findViewById(R.id.textViewMenstrualSummary);
        averageCycleText = findViewById(R.id.textViewMenstrualAverageCycle);
        averagePeriodText = findViewById(R.id.textViewMenstrualAveragePeriod);
        variationText = findViewById(R.id.textViewMenstrualVariation);
        lastPeriodText = findViewById(R.id.textViewMenstrualLastPeriod);
        historyContainer = findViewById(R.id.containerMenstrualHistory);
        historyEmptyView = findViewById(R.id.textViewMenstrualHistoryEmpty);
        ((TextView) historyEmptyView).setText(getString(R.string.menstrual_stats_not_logged));

        calendarAdapter = new MenstrualCalendarAdapter(this);
        RecyclerView calendar = findViewById(R.id.recyclerViewMenstrualCalendar);
        calendar.setLayoutManager(new GridLayoutManager(this, 7));
        calendar.setAdapter(calendarAdapter);
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (!horizontalSwipe) {
                    return false;
                }
                // A negative velocityX (finger moving left) goes to the next month; any other
                // value goes to the previous one. Example: on March, a leftward fling shows April
                // and a rightward one shows February.
                showMonth(displayedMonth.plusMonths(velocityX < 0 ? 1 : -1));
                return true;
            }
        });
        // getScaledTouchSlop is the platform's minimum movement, in pixels for this display,
        // before a touch counts as a drag.
        calendar.addOnItemTouchListener(new SwipeInterceptListener(this, ViewConfiguration.get(this).getScaledTouchSlop(), detector));

        Button settings = findViewById(R.id.buttonMenstrualSettings);
        settings.setText(getString(R.string.settings));
        // Opened for a result with REQUEST_CODE so that onActivityResult can rebuild the calendar
        // on return.
        settings.setOnClickListener(v -> startActivityForResult(new Intent(this, MenstruationSettingsActivity.class), REQUEST_CODE));

        try {
            // The exported receiver only gets broadcasts from senders holding the permission that
            // AppConstants.broadcastPermission supplies. A failure to register is swallowed, and
            // the screen still works without it.
            ContextCompat.registerReceiver(this, receiver, new IntentFilter("9d4341f0-a611-4a07-b9d8-0b8cb7ca8bcb"),
                    AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception unused) {
        }
        showMonth(displayedMonth);
    }

    private void showMonth(YearMonth month) {
        displayedMonth = month;
        // The title is drawn at once for the new month, while the grid data is built in the
        // background. renderMonth ignores its argument and reads displayedMonth.
        renderMonth(null);
        refresh();
    }

    /** Builds the displayed month again from the stored days. */
    public void refresh() {
        // Each call starts its own thread with the immutable month and date as they are at that
        // moment, so a later swipe cannot change a build already started.
        new Thread(new SleepSyncTask(this, UserPreferences.getInstance(getApplicationContext()), displayedMonth, selectedDate, 6)).start();
    }

    /** Shows the displayed month's name above the grid. */
    public void renderMonth(Object month) {
        TextView title = findViewById(R.id.textViewMenstrualMonth);
        title.setText(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()).format(displayedMonth));
    }

    /** Shows the cycle phase of the selected day (an unnamed.CalendarDay) as the toolbar subtitle. */
    public void renderPhase(Object day) {
        // Anything other than a CalendarDay, or a missing action bar, leaves the subtitle as it
        // was. A phase outside the six cases listed below clears the subtitle.
        if (!(day instanceof unnamed.CalendarDay) || getSupportActionBar() == null) {
            return;
        }
        int phase = ((unnamed.CalendarDay) day).phase;
        int label;
        switch (phase) {
            case unnamed.CalendarDay.PHASE_PERIOD: label = R.string.home_female_cycle_phase_period; break;
            case unnamed.CalendarDay.PHASE_FOLLICULAR: label = R.string.home_female_cycle_phase_follicular; break;
            case unnamed.CalendarDay.PHASE_FERTILE: label = R.string.home_female_cycle_phase_fertile; break;
            case unnamed.CalendarDay.PHASE_OVULATION: label = R.string.home_female_cycle_phase_ovulation; break;
            case unnamed.CalendarDay.PHASE_LUTEAL: label = R.string.home_female_cycle_phase_luteal; break;
            case unnamed.CalendarDay.PHASE_ON_PILL: label = R.string.home_female_cycle_phase_on_pill; break;
            default: getSupportActionBar().setSubtitle(null); return;
        }
        getSupportActionBar().setSubtitle(getString(label));
    }

    /** Adds the days left to the next predicted period of the selected day to the subtitle. */
    public void renderPrediction(Object day) {
        // Does nothing unless renderPhase has left a subtitle, so no countdown ever appears
        // without a phase.
        if (!(day instanceof unnamed.CalendarDay) || getSupportActionBar() == null || getSupportActionBar().getSubtitle() == null) {
            return;
        }
        int daysLeft = ((unnamed.CalendarDay) day).daysToNextPeriod;
        // Zero or negative counts add nothing. Example: 5 days left turns the phase text into the
        // phase, a middle dot, then the formatted days-left string for 5.
        if (daysLeft > 0) {
            getSupportActionBar().setSubtitle(getSupportActionBar().getSubtitle() + " \u00b7 "
                    + unnamed.CursorUtil.formatString(this, R.string.home_female_cycle_days_left, R.string.local_home_female_cycle_days_left, Integer.valueOf(daysLeft)));
        }
    }

    public int dp(int value) {
        // Converts dp to pixels by the display density, rounded. Example: 8 dp at density 2.75
        // gives 22.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        // Any result code counts, so cancelling the settings screen also rebuilds the month.
        if (request == REQUEST_CODE) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Queued UI updates are dropped first, so none run after the activity is gone.
        mainHandler.removeCallbacksAndMessages(null);
        try {
            // unregisterReceiver throws if the receiver was never registered, for example after a
            // failed registration in onCreate; that error is ignored.
            unregisterReceiver(receiver);
        } catch (Exception unused) {
        }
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
