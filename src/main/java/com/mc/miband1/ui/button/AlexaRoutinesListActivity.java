package com.mc.miband1.ui.button;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;

import unnamed.BaseActivity2;
import unnamed.UiUtils;

/**
 * The voice assistant routines a trigger can run. The "title" extra names the screen; adding a
 * routine opens the routine screen.
 */
public class AlexaRoutinesListActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_alexa_routines_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title != null ? title : getString(R.string.alexa_list));
    }

    /** Opens the routine screen for a new routine; its answer comes back with request code 10101. */
    public void addRoutine() {
        startActivityForResult(new Intent(this, AlexaRoutineActivity.class), 10101);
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
