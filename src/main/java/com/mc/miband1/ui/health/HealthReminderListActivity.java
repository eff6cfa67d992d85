/*
 * Shows the stored health reminders as a list that is rebuilt in full on every onResume.
 * loadReminders empties the container, queries the health reminder DAO through
 * QueryHelper.performBlocking, and inflates one row per reminder. Each row shows a label, the time
 * in the locale's short format and the enabled state, with click and long-click handlers bound to
 * that reminder. Rebuilding on resume means edits made on other screens appear when the user
 * returns. onCreate reads the default_type extra and sets up the add button.
 */
package com.mc.miband1.ui.health;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.NotifyDb;
import com.mc.miband1.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.FabClickHandler;
import unnamed.QueryHelper;
import unnamed.ReminderClickHandler;
import unnamed.ReminderLongClickHandler;
import unnamed.ReminderOrder;
import unnamed.ReminderRow;
import unnamed.UiUtils;

public class HealthReminderListActivity extends BaseActivity2
{
    public static final int INITIAL_CODE = 0;
    /**
     * Replaced in onCreate by the default_type intent extra; it stays 1 when that extra is absent.
     */
    public int defaultType = 1;

    public final void loadReminders()
    {
        ViewGroup containerReminders = findViewById(R.id.containerReminders);
        // The container is cleared first so that repeated onResume calls do not stack duplicate
        // rows.
        containerReminders.removeAllViews();

        List<ReminderRow> reminders = (List<ReminderRow>) QueryHelper.performBlocking(NotifyDb.getInstance().getHealthReminderDao().db,
                true,
                false,
                new ReminderOrder(9));

        // With no reminders, one centered "no data" text takes the place of the rows.
        if (reminders.isEmpty())
        {
            TextView emptyText = new TextView(this);
            emptyText.setText(R.string.no_data_found);
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setPadding(24, 48, 24, 48);
            containerReminders.addView(emptyText);
        }
        else
        {
            for (ReminderRow reminder : reminders)
            {
                View rowView = View.inflate(this, R.layout.list_row_week_info, null);

                // Type 2 gets the blood glucose label and any other type gets blood pressure. A
                // non-blank custom label replaces it in trimmed form, so " Morning " shows as
                // "Morning", while a label of only spaces keeps the default.
                String defaultLabel = getString(reminder.type == 2 ? R.string.blood_glucose : R.string.blood_pressure);

                if (reminder.label != null && !reminder.label.trim().isEmpty())
                {
                    defaultLabel = reminder.label.trim();
                }

                TextView textViewDate = rowView.findViewById(R.id.textViewDate);
                textViewDate.setText(defaultLabel);

                // The calendar starts at the current moment and only hour and minute are
                // overwritten. The SHORT time format shows just those two fields, so the date and
                // seconds do not matter.
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, reminder.hour);
                time.set(Calendar.MINUTE, reminder.minute);

                TextView textViewValue = rowView.findViewById(R.id.textViewValue);
                textViewValue.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(time.getTime()));

                TextView textViewGain = rowView.findViewById(R.id.textViewGain);
                textViewGain.setText(getString(reminder.enabled ? R.string.enabled : R.string.disabled));

                // The row layout is shared with week info, so its first info block is hidden here.
                rowView.findViewById(R.id.containerInfo1).setVisibility(View.GONE);

                rowView.setBackgroundResource(android.R.drawable.list_selector_background);

                rowView.setOnClickListener(new ReminderClickHandler(0, this, reminder));

                rowView.setOnLongClickListener(new ReminderLongClickHandler(0, this, reminder));

                containerReminders.addView(rowView);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        UiUtils.applyThemeMode(this);
        setContentView(R.layout.activity_health_reminder_list);

        defaultType = getIntent().getIntExtra("default_type", 1);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.health_reminders);
        }

        findViewById(R.id.fabAddReminder).setOnClickListener(new FabClickHandler(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Reloading here, not in onCreate, also covers the first display, because onResume always
        // follows onCreate.
        loadReminders();
    }
}
