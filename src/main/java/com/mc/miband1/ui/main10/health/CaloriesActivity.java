/*
 * Sets up the calories page. initPage fills the inherited page fields: colour, title, more-options
 * ids and a fresh fragment with empty arguments. onPageViewCreated reads an action code from the
 * launch intent, posts follow-up work to the given view, and then marks the intent handled.
 */
package com.mc.miband1.ui.main10.health;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.CaloriesFragment;
import unnamed.SimpleTask;
import unnamed.ActivityPageHost;
import unnamed.ActivityRefHolder;
import unnamed.TaskRunnable5;

public class CaloriesActivity extends ActivityRefHolder implements ActivityPageHost {
    @Override
    public final void initPage() {
        this.pageColor = ContextCompat.getColor(this, R.color.calories_progr);
        this.pageTitle = getString(R.string.home_calories);
        this.moreOptionsId = R.id.relativeCaloriesMoreOptions;
        this.moreOptionsContainerId = R.id.caloriesMoreOptionsContainer;
        CaloriesFragment fragment = new CaloriesFragment();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
    }

    @Override
    public final void onPageViewCreated(View view) {
        // Action 1 posts only when the time extra is positive, so a missing extra (default 0)
        // posts nothing. Any other code, including -1 when the extra is absent, posts nothing but
        // still reaches onIntentHandled.
        if (getIntent() != null) {
            int action = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            if (action == 1) {
                final long time = getIntent().getLongExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", 0L);
                if (time > 0) {
                    view.post(new SimpleTask(15));
                }
            } else if (action == 2) {
                view.post(new TaskRunnable5(this, 23));
            }
            super.onIntentHandled();
        }
    }
}
