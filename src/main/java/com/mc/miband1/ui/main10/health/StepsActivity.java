/*
 * Sets up the steps page. initPage fills the inherited fields with the shared health group key and
 * a SettingsOwner fragment, and points the floating button at ActivityRunnable2 index 0.
 * onPageViewCreated sends intent action 1 to index 1 and action 2 to a UiTask carrying the
 * StepsData extra, then marks the intent handled.
 */
package com.mc.miband1.ui.main10.health;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model2.StepsData;

import unnamed.UiTask;
import unnamed.ActivityPageHost;
import unnamed.ActivityRefHolder;
import unnamed.ActivityRunnable2;
import unnamed.SettingsOwner;

public class StepsActivity extends ActivityRefHolder implements ActivityPageHost {
    public static final int DEFAULT_STATE = 0;


    @Override
    public final void initPage() {
        this.pageColor = ContextCompat.getColor(this, R.color.steps);
        this.pageTitle = getString(R.string.main_tab_steps);
        this.moreOptionsId = R.id.relativeStepsMoreOptions;
        this.moreOptionsContainerId = R.id.stepsMoreOptionsContainer;
        this.pageGroupKey = "1b11b65e-822c-4a5c-9b24-38933637ac75";
        SettingsOwner fragment = new SettingsOwner();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
        this.fabTitle = getString(R.string.steps_add_new);
        this.fabAction = new ActivityRunnable2(this, 0);
    }

    @Override
    public final void onPageViewCreated(View view) {
        if (getIntent() != null) {
            int action = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            // Action 1 uses the same runnable class as the floating button, differing only by
            // index (1 instead of 0). Codes other than 1 and 2, including the -1 default, post
            // nothing.
            if (action == 1) {
                view.post(new ActivityRunnable2(this, 1));
            } else if (action == 2) {
                final StepsData stepsData = getIntent().getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                view.post(new UiTask(2, this, stepsData));
            }
            super.onIntentHandled();
        }
    }
}
