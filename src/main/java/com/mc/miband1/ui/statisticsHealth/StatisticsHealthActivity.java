/*
 * Statistics screen with one chosen section and four pager pages. onCreate reads the type, builds
 * the section with newSection, and calls selectDay with the current time. selectDay stores the
 * day, shows its date, rebuilds the pager through reloadData and returns to the day page. The
 * single section object, currentFragment, is shared by all pages and by the menu's settings, share
 * and result handling. Each day-picking entry point (selectChartDay, showDayDetails, jumpToWorkout
 * and the rest) goes through selectDay.
 */
package com.mc.miband1.ui.statisticsHealth;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import com.mc.miband1.R;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;

import unnamed.ActivityScoreChart;
import unnamed.BaseActivity2;
import unnamed.BaseChartFragment;
import unnamed.ChartListenerL;
import unnamed.ChartListenerO;
import unnamed.ChartListenerQ;
import unnamed.DialogClickHandler;
import unnamed.HeartRateChartFragment;
import unnamed.SleepChartRenderer;
import unnamed.Spo2StatsFragment;
import unnamed.Spo2StatsSection;
import unnamed.StatsHost;
import unnamed.StepsChartCard;
import unnamed.StressStatsPage;
import unnamed.UiUtils;
import unnamed.WeightChartTab;
import unnamed.WorkoutChartProvider;

/**
 * Health statistics. The "type" extra picks the section (DEFAULT_INDEX when absent or when no
 * section has that type), shown on day, week, month and year pages; the charts' pages and
 * listeners report the day the user picks, which the screen shows on its day page.
 */
public class StatisticsHealthActivity extends BaseActivity2 implements StatsHost {
    /**
     * Value used when the extra is missing; newSection maps it, like any type without a case, to
     * steps.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * The type exactly as received, even when newSection fell back to steps.
     */
    public int chartType;
    /**
     * Every page receives this same reference.
     */
    public BaseChartFragment currentFragment;
    /**
     * Milliseconds; 0 until onCreate's selectDay call.
     */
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

        // For example, type 4 has no case in newSection and gets the steps section.
        chartType = getIntent().getIntExtra("type", DEFAULT_INDEX);
        currentFragment = newSection(chartType);
        // Sets the pager adapter, so the tab strip bound just after takes its titles from
        // getPageTitle.
        selectDay(System.currentTimeMillis());
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(findViewById(R.id.viewPager));
    }

    private BaseChartFragment newSection(int type) {
        switch (type) {
            case 1: return new SleepChartRenderer(this);
            case 2: return new HeartRateChartFragment();
            case 3: return new WeightChartTab();
            case 5: return new WorkoutChartProvider();
            case 6: return new StressStatsPage(this);
            case 7: return new ActivityScoreChart();
            case 8: return new Spo2StatsSection(this);
            // steps (0, DEFAULT_INDEX), also for the types no section has
            default: return new StepsChartCard();
        }
    }

    /** Loads the section's pages again, at the selected day. */
    @Override
    public void reloadData() {
        ViewPager pager = findViewById(R.id.viewPager);
        // The current page survives the rebuild, though selectDay then moves to page 0.
        int page = pager.getCurrentItem();
        // A new adapter makes every page be created again with the current selectedDay; with this
        // behaviour only the visible page is resumed.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                // Fixed at day, week, month and year; the statistics_pages array needs at least
                // four entries.
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getStringArray(R.array.statistics_pages)[position];
            }

            @Override
            public Fragment getItem(int position) {
                // The day page gets the exact timestamp, while the other pages set their calendar
                // to it.
                if (position == 0) {
                    Spo2StatsFragment day = new Spo2StatsFragment();
                    day.section = currentFragment;
                    day.timestamp = selectedDay;
                    return day;
                }
                if (position == 1) {
                    ChartListenerO week = new ChartListenerO();
                    week.scoreChart = currentFragment;
                    week.calendar.setTimeInMillis(selectedDay);
                    return week;
                }
                if (position == 2) {
                    ChartListenerL month = new ChartListenerL();
                    month.scoreChart = currentFragment;
                    month.calendar.setTimeInMillis(selectedDay);
                    return month;
                }
                // Position 3, the year page.
                ChartListenerQ year = new ChartListenerQ();
                year.scoreChart = currentFragment;
                year.calendar.setTimeInMillis(selectedDay);
                return year;
            }
        });
        pager.setCurrentItem(page);
    }

    /** Shows the given day (milliseconds) as the selected one. */
    public void selectDay(long day) {
        // Zero or negative days are ignored: no state change and no reload, so the shown day
        // stays.
        if (day <= 0) {
            return;
        }
        selectedDay = day;
        TextView text = findViewById(R.id.textViewStatisticsSelectedDay);
        if (text != null) {
            // Shows the weekday, date and year in the device's locale.
            text.setText(DateUtils.formatDateTime(this, day, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR));
        }
        // The day page is shown next, so a picked day always shows on page 0.
        reloadData();
        ((ViewPager) findViewById(R.id.viewPager)).setCurrentItem(0);
    }

    /**
     * Like the entry points below it, this does nothing beyond selectDay.
     */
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
        // The trends screen is started with no day in its intent; this screen keeps the night
        // selected for the return.
        selectDay(day);
        startActivity(new Intent(this, SleepTrendsActivity.class));
    }

    /**
     * The workout's start time serves as the day to select.
     */
    public void jumpToWorkout(long startTime) {
        selectDay(startTime);
    }

    public void highlightWorkout(long startTime) {
        selectDay(startTime);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_statistics_health, menu);
        // The section adds or changes items after the shared menu is inflated.
        currentFragment.updateMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            // The section opens its own settings; any result comes back through onActivityResult.
            currentFragment.startSettings(this);
            return true;
        }
        if (item.getItemId() == R.id.action_share) {
            // the shown page's view: item 0 shares it as a picture, item 1 picks the range of a PDF report
            ViewPager pager = findViewById(R.id.viewPager);
            // instantiateItem on the current position returns the fragment the adapter already
            // holds, and its view is what gets shared.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
            new MaterialAlertDialogBuilder(this).setTitle(R.string.action_share).setItems(new String[]{getString(R.string.picture),
                    getString(R.string.report_pdf_export)}, new DialogClickHandler(3, this, page)).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code reaches the section, whatever the result code or data.
        currentFragment.onSettingsResult(requestCode);
    }
}
