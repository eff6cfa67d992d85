/*
 * Shows and edits one night's notes. onCreate reads the night from the intent, fills the text box
 * from its SleepInfo and sets the caffeine icon's on or off look from isFlagC(). The icon's clicks
 * go to a CaffeineClickListener that holds this activity, and updateRingButtonVisibility redraws
 * the icon from sleepInfo. Nothing is written until handleBackPressed runs, from the back action
 * or from the up arrow, and it saves only when a night was loaded.
 */
package com.mc.miband1.ui.sleep;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.SleepDayData;

import unnamed.BaseActivity2;
import unnamed.CaffeineClickListener;
import unnamed.UiUtils;

/**
 * Notes of one night ("data" extra, a SleepDayData): the free text and the caffeine flag. Leaving
 * the screen stores them with the day and answers RESULT_OK.
 */
public class SleepNotesActivity extends BaseActivity2 {
    /**
     * The night that is edited and saved; it stays null only when the intent had no "data" extra.
     */
    public SleepDayData sleepData;
    /**
     * Edited in place and set back onto sleepData when leaving, so changes made by the caffeine
     * listener are kept with the notes.
     */
    public SleepDayData.SleepInfo sleepInfo;

    private EditText notesInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_sleep_notes);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.sleep_notes));

        // Without the extra the screen closes before touching its views, and handleBackPressed's
        // null check then skips saving and the result.
        sleepData = getIntent().getParcelableExtra("data");
        if (sleepData == null) {
            finish();
            return;
        }
        sleepInfo = sleepData.getInfo();

        notesInput = findViewById(R.id.editTextSleepNotes);
        // Null notes leave the box empty instead of showing "null".
        if (sleepInfo.getNotes() != null) {
            notesInput.setText(sleepInfo.getNotes());
        }
        ImageView caffeine = findViewById(R.id.imageViewCaffeine);
        caffeine.setImageResource(R.drawable.caffeine);
        caffeine.setContentDescription(getString(R.string.sleep_habit_caffeine));
        caffeine.setOnClickListener(new CaffeineClickListener(this));
        // Gives the icon its first state from the stored flag.
        updateRingButtonVisibility();
    }

    /** Shows the flag icons as the stored flags are. */
    public void updateRingButtonVisibility() {
        setImageActivated(R.id.imageViewCaffeine, sleepInfo.isFlagC());
    }

    /** Shows an icon as on (full) or off (faded). */
    public void setImageActivated(int viewId, boolean activated) {
        ImageView image = findViewById(viewId);
        // An id missing from the layout is skipped.
        if (image != null) {
            image.setActivated(activated);
            // An off icon is drawn at 35 percent opacity, for example a 0.35 alpha on a
            // full-colour drawable.
            image.setAlpha(activated ? 1f : 0.35f);
        }
    }

    @Override
    public void handleBackPressed() {
        if (sleepData != null) {
            // Spaces and line breaks around the typed text are dropped before storing.
            sleepInfo.setNotes(notesInput.getText().toString().trim());
            // The notes go into sleepInfo first, so setInfo and the store call below both carry
            // them.
            sleepData.setInfo(sleepInfo);
            // Hands the updated night to ContentProviderDB.call as a bundle.
            ContentProviderDB.call(getApplicationContext(), "34a857d4-97b5-4002-b6d3-57b0f6f3b38b", ContentProviderDB.toBundle(sleepData));
            // RESULT_OK is set only after a store; a screen closed without a night finishes with
            // no result.
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow saves exactly like the back action.
        if (item.getItemId() == android.R.id.home) {
            handleBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
