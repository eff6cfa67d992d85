/*
 * Hosts the weekly fitness charts page. initPage sets only the title and a fresh fragment with
 * empty arguments, and leaves colour, more-options ids and floating-button fields untouched. Among
 * the action-callback methods, isActionEnabled always returns false, showMessage shows a short
 * toast, and the others have empty bodies.
 */
package com.mc.miband1.ui.main10.health;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSetting;

import unnamed.ActionCallback;
import unnamed.ActivityRefHolder;
import unnamed.HomeFragment2;

public class FitnessWeeklyActivity extends ActivityRefHolder implements ActionCallback {
    @Override
    public final boolean isActionEnabled() {
        return false;
    }

    @Override
    public final void onActionStarted() {
    }

    @Override
    public final void onActionRequested() {
    }

    public final void onActionAttached(Fragment host) {
    }

    @Override
    public final void showMessage(String message) {
        // The activity itself is the toast context, so the message appears only while this
        // activity's process is showing UI.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onActionUpdated(ButtonSetting action) {
    }

    @Override
    public final void initPage() {
        this.pageTitle = getString(R.string.fitness_weekly_charts);
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
    }

}
