package com.mc.miband1.ui.statisticsHealth;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;

import unnamed.BaseActivity2;
import unnamed.BaseChartFragment;
import unnamed.UiUtils;

/**
 * Health statistics. The "type" extra picks the chart (DEFAULT_INDEX when absent); the charts'
 * pages and listeners report the day the user picks, which the screen shows.
 */
public class StatisticsHealthActivity extends BaseActivity2 {
    public static final int DEFAULT_INDEX = 0;

    public int chartType;
    public BaseChartFragment currentFragment;
    public long selectedDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_statistics_health);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.statistics));

        chartType = getIntent().getIntExtra("type", DEFAULT_INDEX);
        selectDay(System.currentTimeMillis());
    }

    /** Shows the given day (milliseconds) as the selected one. */
    public void selectDay(long day) {
        if (day <= 0) {
            return;
        }
        selectedDay = day;
        TextView text = findViewById(R.id.textViewStatisticsSelectedDay);
        if (text != null) {
            text.setText(DateUtils.formatDateTime(this, day, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR));
        }
    }

    public void selectOverviewDay(long day) {
        selectDay(day);
    }

    public void selectChartDay(long day) {
        selectDay(day);
    }

    public void selectTrendDay(long day) {
        selectDay(day);
    }

    public void showDayDetails(long day) {
        selectDay(day);
    }

    public void showSleepScore(long day) {
        selectDay(day);
    }

    /** Opens the sleep trends from the given night. */
    public void showSleepTrend(long day) {
        selectDay(day);
        startActivity(new Intent(this, SleepTrendsActivity.class));
    }

    public void jumpToWorkout(long startTime) {
        selectDay(startTime);
    }

    public void highlightWorkout(long startTime) {
        selectDay(startTime);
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
