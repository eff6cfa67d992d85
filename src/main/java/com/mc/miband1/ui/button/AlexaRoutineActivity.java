package com.mc.miband1.ui.button;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.MultiActionReceiver;
import unnamed.UiUtils;

/**
 * One voice assistant routine that a button or trigger runs. The "alexa" extra is the key under
 * which the caller left the routine in the preferences (putTransientObject).
 */
public class AlexaRoutineActivity extends BaseActivity2 {
    /** Read by the account refresh before it calls refreshViews. */
    public static int classInit;
    /** Takes the text typed into this screen's input dialog. */
    public unnamed.TextInputHost inputTarget;

    private final MultiActionReceiver receiver = new MultiActionReceiver(this, 2);
    private String routineKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_alexa_routine);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.alexa_routine_say));

        routineKey = getIntent().getStringExtra("alexa");
        try {
            ContextCompat.registerReceiver(this, receiver, new IntentFilter("f4f955f2-5ab9-467a-b22a-6c78ffac493d"),
                    AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception unused) {
        }
        refreshViews();
    }

    /** Shows the routine as it is now. */
    public void refreshViews() {
        Object routine = routineKey != null ? UserPreferences.getInstance(getApplicationContext()).getObjectById(routineKey) : null;
        TextView text = findViewById(R.id.textViewAlexaRoutine);
        text.setText(routine != null ? routine.toString() : "");
    }

    @Override
    public void onDestroy() {
        try {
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
