/*
 * Sets up the heart monitor page. initPage fills the inherited page fields, using a group key
 * identical to the steps, sleep and weight pages. It also sets a secondary action and a
 * floating-button title and action, built from IndexedActivityTask with indices 0 and 1.
 * onPageViewCreated may swap the floating button's icon, then dispatches on the intent's action
 * code, posting work either at once or after 200 ms.
 */
package com.mc.miband1.ui.main10.health;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.ActionRunnable;
import unnamed.Constants;
import unnamed.ActivityPageHost;
import unnamed.IndexedActivityTask;
import unnamed.ActivityRefHolder;
import unnamed.DataListUtils;
import unnamed.ViewActionRunnable;
import unnamed.DailySummary;

public class HeartActivity extends ActivityRefHolder implements ActivityPageHost {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void initPage() {
        this.pageColor = ContextCompat.getColor(this, R.color.heart);
        this.pageTitle = getString(R.string.main_tab_heart_monitor);
        this.moreOptionsId = R.id.relativeHeartMoreOptions;
        this.moreOptionsContainerId = R.id.heartMoreOptionsContainer;
        this.pageGroupKey = "1b11b65e-822c-4a5c-9b24-38933637ac75";
        DataListUtils fragment = new DataListUtils();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        this.secondaryAction = new IndexedActivityTask(this, 0);
        String string = Constants.value;
        this.fabTitle = getString(R.string.heart_monitor_measure_now_title);
        this.fabAction = new IndexedActivityTask(this, 1);
    }

    @Override
    public final void onPageViewCreated(View view) {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        FloatingActionButton fabButton = findViewById(R.id.fabMain);
        // The icon is replaced only when this layout has fabMain and isBandSourceJ5 is false;
        // otherwise the button keeps its current drawable.
        if (fabButton != null && !userPreferences.isBandSourceJ5()) {
            fabButton.setImageDrawable(ContextCompat.getDrawable(this, 2131231335));
        }
        if (getIntent() != null) {
            int action = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            // Action 1 posts only when a DailySummary parcelable is present, and hands it to the
            // runnable. Action 2 posts at once, while actions 3 and 4 wait 200 ms. Any other code,
            // including the -1 default, posts nothing but still marks the intent handled.
            if (action == 1) {
                final DailySummary dailySummary = getIntent().getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                if (dailySummary != null) {
                    view.post(new ActionRunnable(7, this, dailySummary));
                }
            } else if (action == 2) {
                view.post(new IndexedActivityTask(this, 2));
            } else if (action == 3) {
                view.postDelayed(new ViewActionRunnable(view, 0), 200);
            } else if (action == 4) {
                view.postDelayed(new ActionRunnable(8, this, view), 200);
            }
            super.onIntentHandled();
        }
    }
}
