/*
 * Sets up the weight page and lets the user turn it off. initPage fills the inherited page fields
 * with the shared health group key and makes WeightActionRunnable index 0 the floating-button
 * action. onPageViewCreated posts index 1 for intent action 1. onSaveRequested sets the
 * disable-weight-tab preference, saves it, and closes the activity.
 */
package com.mc.miband1.ui.main10.health;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.ActivityPageHost;
import unnamed.ActivityRefHolder;
import unnamed.WeightActionRunnable;
import unnamed.WeightSaveListener;
import unnamed.WeightFragment;

public class WeightActivity extends ActivityRefHolder implements WeightSaveListener, ActivityPageHost {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onSaveRequested() {
        // The flag is set on the instance from getInstance and saved with the application context
        // before finish(), so the choice is stored by the time the page closes.
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.setDisableTabWeight(true);
        userPreferences.savePreferences(getApplicationContext());
        finish();
    }

    @Override
    public final void initPage() {
        this.pageColor = ContextCompat.getColor(this, R.color.weightBg);
        this.pageTitle = getString(R.string.main_tab_weight);
        this.moreOptionsId = R.id.relativeWeightMoreOptions;
        this.moreOptionsContainerId = R.id.weightMoreOptionsContainer;
        this.pageGroupKey = "1b11b65e-822c-4a5c-9b24-38933637ac75";
        WeightFragment fragment = new WeightFragment();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
        this.fabTitle = getString(R.string.weight_add_new);
        this.fabAction = new WeightActionRunnable(this, 0);
    }

    @Override
    public final void onPageViewCreated(View view) {
        if (getIntent() != null) {
            int action = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            // Only action code 1 posts anything, since action == 1 already implies action != 2;
            // every code still marks the intent handled.
            if (action != 2 && action == 1) {
                view.post(new WeightActionRunnable(this, 1));
            }
            super.onIntentHandled();
        }
    }

}
