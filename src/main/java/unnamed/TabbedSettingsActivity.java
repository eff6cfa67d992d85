package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.CustomViewPager;

/**
 * Base of the tabbed notification settings editors (the timer editor). The settings arrive under
 * "timer" as a UserPreferences transient key; the subclass sets its layout and tabs in setupTabs
 * and copies its form into the settings in applyFormSettings, which runs when the screen is left.
 */
public abstract class TabbedSettingsActivity extends BaseActivity2 {

    public Tab[] tabs;
    public Timer notificationSettings;

    /** Sets the layout and fills tabs. */
    public abstract void setupTabs();

    /** Copies the form into the given settings. */
    public abstract void applyFormSettings(Timer settings);

    public abstract void applyFormSettingsAlt(Timer settings);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String key = getIntent().getStringExtra("timer");
        notificationSettings = key == null ? null
                : (Timer) UserPreferences.getInstance(getApplicationContext()).getTransientObj(key);
        if (notificationSettings == null) {
            finish();
            return;
        }
        if (tabs != null) {
            CustomViewPager viewPager = findViewById(R.id.container);
            if (viewPager != null) {
                viewPager.setOffscreenPageLimit(tabs.length);
                viewPager.setTabs(tabs);
                viewPager.setAdapter(new SettingsPagerAdapter(tabs, false));
                TabLayout tabLayout = findViewById(R.id.tabs);
                if (tabLayout != null) {
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        }
    }

    /** Copies the form into the settings, stores the preferences and closes. */
    public void saveSettings() {
        applyFormSettings(notificationSettings);
        UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
        // As the first timer screen answers: 10032 when opened with forceEnable, else 10031, with shortcut.
        Intent result = new Intent();
        result.putExtra("shortcut", getIntent().getBooleanExtra("shortcut", false));
        setResult(getIntent().getBooleanExtra("forceEnable", false) ? 10032 : 10031, result);
        finish();
    }

    @Override
    public void handleBackPressed() {
        saveSettings();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            saveSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
