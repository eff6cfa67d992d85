package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.Reminder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.CustomViewPager;

import java.util.UUID;

/**
 * Base of the reminder editors. The reminder to edit comes in the intent (a new default reminder
 * when none is passed); the subclass sets its layout and tabs in initLayout and copies its form
 * into the reminder when the screen is left. The reminder is stored, scheduled by the service and
 * goes back as the result.
 */
public abstract class BaseReminderActivity extends BaseActivity2 {
    public static final String EXTRA_REMINDER = "reminder";

    /** The reminder being edited. */
    public Reminder rule;
    /** True when no reminder came in the intent and rule is a new one. */
    public boolean isNewReminder;
    /** The tabs initLayout names; null for a screen without tabs. */
    public Tab[] tabs;
    public int bandColour;
    public int remindMode;
    /** 1 when the reminder starts at startDateMillis, which must then lie in the future. */
    public int startDateMode;
    public long startDateMillis;

    /** Sets the content view and fills tabs. */
    public abstract void initLayout();

    /** Corrects the remind interval of rule (and its field) to what the screen allows. */
    public abstract void validateRemindDelay();

    /** Copies the form into an existing reminder. */
    public abstract void applyFormToReminder(Reminder reminder);

    /** Copies the form into a new reminder. */
    public abstract void applyFormToNewReminder(Reminder reminder);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Callers put the key of the transient object that holds the reminder.
        Object stored = getIntent() == null || getIntent().getStringExtra(EXTRA_REMINDER) == null ? null
                : UserPreferences.getInstance(getApplicationContext()).getTransientObj(getIntent().getStringExtra(EXTRA_REMINDER));
        rule = stored instanceof Reminder ? (Reminder) stored : null;
        if (rule == null) {
            rule = Reminder.createDefault(this);
            isNewReminder = true;
        }
        startDateMillis = rule.getTime();
        startDateMode = isNewReminder ? 1 : 0;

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

    /** Fills the fields every reminder editor shares: remind interval, initial delay, auto repeat. */
    public void initBaseSettings() {
        EditText remindDelay = findViewById(R.id.editTextRemindDelay);
        if (remindDelay != null) {
            remindDelay.setText(String.valueOf(rule.getRemindInterval()));
        }
        EditText initialDelay = findViewById(R.id.editTextInitialDelay);
        if (initialDelay != null) {
            initialDelay.setText(String.valueOf(rule.getInitialDelay()));
        }
        CompoundButton repeatAutomatically = findViewById(R.id.switchRepeatAutomatically);
        if (repeatAutomatically != null) {
            repeatAutomatically.setChecked(rule.isAutoRepeat());
        }
    }

    /** Whether the reminder may be saved as it is. */
    public boolean validateReminder(Reminder reminder) {
        return reminder != null;
    }

    /**
     * Reads the shared fields, lets the subclass copy its form and returns the reminder as the
     * result. Stays on the screen when validateReminder refuses.
     */
    public void saveReminder() {
        EditText remindDelay = findViewById(R.id.editTextRemindDelay);
        if (remindDelay != null) {
            try {
                rule.setRemindInterval(Integer.parseInt(remindDelay.getText().toString()), true);
            } catch (Exception ex) {
            }
        }
        validateRemindDelay();
        EditText initialDelay = findViewById(R.id.editTextInitialDelay);
        if (initialDelay != null) {
            try {
                rule.setInitialDelay(Integer.parseInt(initialDelay.getText().toString()));
            } catch (Exception ex) {
            }
        }
        CompoundButton repeatAutomatically = findViewById(R.id.switchRepeatAutomatically);
        if (repeatAutomatically != null) {
            rule.setAutoRepeat(repeatAutomatically.isChecked());
        }
        if (!validateReminder(rule)) {
            return;
        }
        if (isNewReminder) {
            applyFormToNewReminder(rule);
        } else {
            applyFormToReminder(rule);
        }
        // A new reminder is added to the stored ones; the service is asked to schedule it.
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        String reminderId = userPreferences.getReminderId(rule);
        if (reminderId == null) {
            reminderId = UUID.randomUUID().toString();
            userPreferences.getRemindersToNotify().put(reminderId, rule);
        }
        userPreferences.savePreferences(getApplicationContext());
        Intent schedule = CommonHelper.createInternalIntent("88dbb40c-51c7-4ea6-8b3a-90fa37d2e97a");
        schedule.putExtra("reminderID", reminderId);
        CommonHelper.sendInternalBroadcast(getApplicationContext(), schedule);
        Intent data = new Intent();
        data.putExtra(EXTRA_REMINDER, (android.os.Parcelable) rule);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void handleBackPressed() {
        saveReminder();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            saveReminder();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
