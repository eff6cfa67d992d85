/*
 * Shows the list of workout templates in a RecyclerView, with a button for creating a new one. The
 * template list is reloaded on a background thread every time the screen resumes, so it also
 * reloads after returning from another screen. Each reload is keyed by the band's upper-case
 * address.
 */
package com.mc.miband1.ui.workouts.templates;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

import unnamed.BaseActivity2;
import unnamed.ClickListener;
import unnamed.CommonHelper;
import unnamed.DispatchRunnable6;
import unnamed.TemplateItem;
import unnamed.WorkoutTemplate;
import unnamed.WorkoutTemplateAdapter;

public class WorkoutTemplatesActivity extends BaseActivity2 {

    public static final int DEFAULT_INDEX;

    public RecyclerView recyclerView;
    public View emptyView;
    public WorkoutTemplateAdapter templatesAdapter;
    /**
     * The TemplateItem list kept for this screen; this class itself never adds to it.
     */
    public final ArrayList<TemplateItem> templates = new ArrayList<>();

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_templates);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.workout_tpl_title));
        int color = ContextCompat.getColor(WorkoutTemplatesActivity.this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(WorkoutTemplatesActivity.this.getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.layoutEmpty);

        templatesAdapter = new WorkoutTemplateAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(templatesAdapter);

        ((FloatingActionButton) findViewById(R.id.fabNew)).setOnClickListener(new ClickListener(this, 12));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the screen directly, because this screen has no unsaved state to
        // confirm.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on first display as well as on every return, because onCreate does not load
        // anything itself.
        loadTemplates();
    }

    public final void loadTemplates() {
        // The address is read on the calling thread, and the new thread receives it together with
        // this activity.
        String macAddress = UserPreferences.getInstance(getApplicationContext()).getMiBandMacUpper();
        new Thread(new DispatchRunnable6(12, this, macAddress)).start();
    }

}
