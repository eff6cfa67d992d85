/*
 * Lists the custom triggers from UserPreferences as rows built in code. The toolbar and a
 * scrolling list are added to the layout's root at runtime. The list is rebuilt from scratch on
 * every onResume, so changes made on other screens show when the user returns. Each row hands its
 * trigger to listener objects, and the screen acts as the SyncRequestListener, whose context is
 * the activity itself.
 */
package com.mc.miband1.ui.tools;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;

import unnamed.ActionClickListener;
import unnamed.BaseActivity2;
import unnamed.SwitchChangeListener;
import unnamed.SyncRequestListener;
import unnamed.TriggerItemClickListener;
import unnamed.UiUtils;

/**
 * The custom triggers: one row a trigger with its name, an on/off switch, its settings, its
 * action's settings and a test.
 */
public class TriggersActivity extends BaseActivity2 implements SyncRequestListener {
    /** The trigger whose action settings were opened last, and the row view that opened them. */
    public CustomTrigger trigger;
    public View triggerView;

    private LinearLayout list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_triggers);

        // Relies on the layout's top view being a LinearLayout; any other root type makes this
        // cast throw.
        LinearLayout root = (LinearLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // Height 0 with weight 1 lets the scroll view fill whatever space the toolbar leaves.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.custom_triggers));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt here rather than in onCreate, so returning from trigger or action settings shows
        // their current state.
        showTriggers();
    }

    private void showTriggers() {
        // Clearing first keeps rows from piling up on each resume.
        list.removeAllViews();
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        // 12 dp in pixels; at density 2.0 this gives 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The list is untyped and each item is cast, so anything but a CustomTrigger throws
        // ClassCastException.
        for (Object item : preferences.getCustomTriggersList()) {
            CustomTrigger customTrigger = (CustomTrigger) item;
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            SwitchCompat name = new SwitchCompat(this);
            name.setText(customTrigger.getTriggerName(this));
            // Checked before the listener is attached, so the initial state does not fire it.
            name.setChecked(customTrigger.isEnabled());
            name.setOnCheckedChangeListener(new SwitchChangeListener(customTrigger, this, false, -1));
            row.addView(name);

            TextView settings = new TextView(this);
            settings.setText(getString(R.string.settings));
            // The same listener class serves the settings text with 0 and the test button with 1.
            settings.setOnClickListener(new TriggerItemClickListener(this, customTrigger, 0));
            row.addView(settings);

            TextView action = new TextView(this);
            action.setText(getString(R.string.main_choose_action));
            action.setOnClickListener(new ActionClickListener(19, this, action, customTrigger));
            row.addView(action);

            Button test = new Button(this);
            test.setText(getString(R.string.test_band_display));
            test.setOnClickListener(new TriggerItemClickListener(this, customTrigger, 1));
            row.addView(test);

            list.addView(row);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the activity itself as the SyncRequestListener's context.
     */
    @Override
    public final android.content.Context getContext() {
        return this;
    }
}
