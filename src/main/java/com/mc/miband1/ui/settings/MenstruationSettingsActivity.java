/*
 * Builds a settings screen for menstrual cycle values: period length, interval, last period date,
 * two switches and two notification day counts. SettingsItemHelper wires each row to a getter and
 * a setter or listener, and each of these fetches the UserPreferences instance anew on every call,
 * then reads or writes one value. The last-date row shares the calendar field between its three
 * field getters and its date listener. Within this screen, only the notification switch saves
 * preferences and queues a rescheduling task.
 */
package com.mc.miband1.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.helper.DateSetListener;
import com.mc.miband1.ui.helper.IntValueGetter;
import com.mc.miband1.ui.helper.IntValueSetter;
import com.mc.miband1.ui.helper.SettingsItemHelper;

import java.util.Calendar;

import unnamed.CommonHelper;
import unnamed.ContextTask;
import unnamed.MenstrualNotificationScheduler;

import unnamed.UiUtils;

import check.PreferenceCheck;

public class MenstruationSettingsActivity extends AppCompatActivity {
    /**
     * Holds the date shown in the last-date row; the getters read it and the date listener changes
     * it.
     */
    public Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_menstruation_settings);

        UiUtils.applyThemeMode(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar. The home-as-up
        // arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.menstruation));
        // The same color is used for both the status bar and the toolbar.
        int primaryColor = ContextCompat.getColor(this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), primaryColor);
        toolbar.setBackgroundColor(primaryColor);

        // Used only for values read while the screen is built: the stored date, the switch states
        // and the check at the end. The callbacks fetch their own instance at the time they run.
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // Number row for period length: the getter gives the value shown, the setter gets the
        // chosen number, and the text view shows it with the days label.
        SettingsItemHelper.getInstance().setupNumberSetting(findViewById(R.id.relativeMenstrualPeriodDuration), MenstruationSettingsActivity.this,
                getString(R.string.menstruation_period_last_days_hint),
                new IntValueGetter() {
                    @Override
                    public int get() {
                        // Fetched on each call rather than taken from the outer userPreferences.
                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        return userPreferencesLocal.getMenstruationPeriodDuration();
                    }
                },
                new IntValueSetter() {
                    @Override
                    public void set(int value) {
                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        userPreferencesLocal.setMenstruationPeriodDuration(value);
                    }
                },
                findViewById(R.id.textViewMenstruationPeriodDurationValue), getString(R.string.days));

        // Number row for the cycle interval, built the same way as the period length row.
        SettingsItemHelper.getInstance().setupNumberSetting(findViewById(R.id.relativeMenstrualPeriodInterval), MenstruationSettingsActivity.this,
                getString(R.string.menstruation_period_interval_days_hint),
                new IntValueGetter() {
                    @Override
                    public int get() {
                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        return userPreferencesLocal.getMenstruationPeriodInterval();
                    }
                },
                new IntValueSetter() {
                    @Override
                    public void set(int value) {
                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        userPreferencesLocal.setMenstruationPeriodInterval(value);
                    }
                },
                findViewById(R.id.textViewMenstruationPeriodIntervalValue), getString(R.string.days));

        calendar = Calendar.getInstance();
        // A stored value of 0 or less counts as no date. The fallback is one day before now, with
        // the current time of day kept.
        if(userPreferences.getMenstruationLastDate() > 0)
            calendar.setTimeInMillis(userPreferences.getMenstruationLastDate());
        else
            calendar.add(Calendar.DATE, -1);

        SettingsItemHelper.getInstance().setupDateSetting(this,
                findViewById(R.id.relativeMenstruationLastDate),
                findViewById(R.id.textViewMenstruationLastDateValue),
                new IntValueGetter() {
                    @Override
                    public int get() {
                        // Each getter reads calendar when it is called, so after onDateSet it
                        // returns the new date.
                        return calendar.get(Calendar.YEAR);
                    }
                },
                new IntValueGetter() {
                    @Override
                    public int get() {
                        // Calendar.MONTH counts January as 0. onDateSet writes monthOfYear into
                        // MONTH unchanged, so both sides use that count.
                        return calendar.get(Calendar.MONTH);
                    }
                },
                new IntValueGetter() {
                    @Override
                    public int get() {
                        return calendar.get(Calendar.DAY_OF_MONTH);
                    }
                },
                new DateSetListener() {
                    @Override
                    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                        // Only the date fields change; the hour and minute already in calendar are
                        // kept. The stored value is CommonHelper.normalizeDate applied to these
                        // millis, not the raw millis.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        // Only the preference gets the value derived by getDayStartCalendarMillis;
                        // calendar itself keeps its full time.
                        userPreferencesLocal.setMenstruationLastDate(CommonHelper.getDayStartCalendarMillis(calendar.getTimeInMillis()));
                    }
                }
        );

        // The switch starts from the stored flag. Its listener only sets the value on the instance
        // and does not save here.
        SettingsItemHelper.getInstance().setupSwitchSetting(findViewById(R.id.relativePeriodSmart),
                findViewById(R.id.switchPeriodSmart),
                userPreferences.isPeriodSmart(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        userPreferencesLocal.setPeriodSmart(isChecked);
                    }
                });

        SettingsItemHelper.getInstance().setupSwitchSetting(findViewById(R.id.relativePeriodNotification),
                findViewById(R.id.switchPeriodNotification),
                userPreferences.isMenstrualNotifications(),
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        userPreferencesLocal.setMenstrualNotifications(isChecked);
                        // Saved at once, and the cycle notifications are scheduled again (as the
                        // cycle settings screen does on each save).
                        userPreferencesLocal.savePreferences(getApplicationContext());
                        // Queues a ContextTask carrying the application context and the code 4 on
                        // the scheduler's executor, instead of running it inside this listener.
                        MenstrualNotificationScheduler.executor.execute(new ContextTask(getApplicationContext(), 4));
                    }
                });

        // Number row for the menstruation notification day count, titled with the plain
        // menstruation string.
        SettingsItemHelper.getInstance().setupNumberSetting(findViewById(R.id.relativeMenstrualStartNotification), MenstruationSettingsActivity.this,
                getString(R.string.menstruation),
                new IntValueGetter() {
                    @Override
                    public int get() {
                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        return userPreferencesLocal.getMenstruationStartNotification();
                    }
                },
                new IntValueSetter() {
                    @Override
                    public void set(int value) {
                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        userPreferencesLocal.setMenstruationStartNotification(value);
                    }
                },
                findViewById(R.id.textViewMenstruationStartNotificationValue), getString(R.string.days));

        // Number row for the ovulation notification day count, wired like the one above.
        SettingsItemHelper.getInstance().setupNumberSetting(findViewById(R.id.relativeOvulationStartNotification), MenstruationSettingsActivity.this,
                getString(R.string.menstruation_ovulation_title),
                new IntValueGetter() {
                    @Override
                    public int get() {
                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        return userPreferencesLocal.getOvulationStartNotification();
                    }
                },
                new IntValueSetter() {
                    @Override
                    public void set(int value) {
                        final UserPreferences userPreferencesLocal = UserPreferences.getInstance(getApplicationContext());
                        userPreferencesLocal.setOvulationStartNotification(value);
                    }
                },
                findViewById(R.id.textViewOvulationStartNotificationValue), getString(R.string.days));

        // Runs after every row is set up, and only when PreferenceCheck.matches accepts the
        // preferences read at start.
        if (PreferenceCheck.matches(userPreferences)) {
            PreferenceCheck.apply(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        // Other menu items get the default handling.
        return super.onOptionsItemSelected(item);
    }

}
