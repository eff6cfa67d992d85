/*
 * Sets up the sleep page. initPage fills the inherited fields, using the same group key as the
 * heart, steps and weight pages, and makes SleepCallbackRunnable index 0 the floating-button
 * action. onPageViewCreated hides the change-mode row inside the fragment's view and, when a
 * stored flag is set, shows a notice dialog. It then dispatches on the intent's action code.
 */
package com.mc.miband1.ui.main10.health;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model2.SleepDayData;

import unnamed.ActionClickListener;
import unnamed.ReminderHolder;
import unnamed.DispatchRunnable4;
import unnamed.ActivityPageHost;
import unnamed.ActivityRefHolder;
import unnamed.DialogUtils;
import unnamed.SleepHost;
import unnamed.SleepFragment;
import unnamed.SleepCallbackRunnable;
import unnamed.PreferenceStore;

public class SleepActivity extends ActivityRefHolder implements SleepHost, ActivityPageHost {
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void initPage() {
        this.pageColor = ContextCompat.getColor(this, R.color.sleep);
        this.pageTitle = getString(R.string.main_tab_sleep);
        this.moreOptionsId = R.id.relativeSleepMoreOptions;
        this.moreOptionsContainerId = R.id.sleepMoreOptionsContainer;
        this.pageGroupKey = "1b11b65e-822c-4a5c-9b24-38933637ac75";
        SleepFragment fragment = new SleepFragment();
        fragment.setArguments(new Bundle());
        this.pageFragment = fragment;
        this.fabTitle = getString(R.string.sleep_add_new);
        this.fabAction = new SleepCallbackRunnable(this, 0);
    }

    @Override
    public final void onPageViewCreated(View view) {
        // Reads the fragment assigned in initPage. getView returns null until that fragment's view
        // exists, in which case the row is left visible.
        View fragmentView = this.pageFragment.getView();
        if (fragmentView != null) {
            DialogUtils.setVisibility(View.GONE, fragmentView.findViewById(R.id.relativeSleepChangeMode));
        }
        // The notice appears only when this stored flag is true; the default is false, so an unset
        // preference shows no dialog.
        if (PreferenceStore.getBoolean(this, "edfecfa8-b286-4bcc-af5d-a728f87a6da2", false)) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.dialog_message_checkbox_warning, null);
            final CompoundButton checkBox = dialogView.findViewById(R.id.checkBoxAccepted);
            TextView textView = dialogView.findViewById(R.id.textView1);
            TextView boldTextView = dialogView.findViewById(R.id.textViewBold);
            textView.setText(getString(R.string.sleep_syncmode_notify_confirm_notice));
            boldTextView.setText(R.string.sleep_license_notice);
            // Both buttons are created with null listeners, and handlers are attached afterwards
            // through getButton. This works only after show(), because AlertDialog builds its
            // buttons then. Replacing the click listener also stops a tap from dismissing the
            // dialog by itself. setCancelable(false) blocks back-press and outside-tap dismissal,
            // so the positive handler, which receives the checkbox and the dialog, controls
            // closing.
            AlertDialog dialog = new MaterialAlertDialogBuilder(SleepActivity.this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(SleepActivity.this.getString(android.R.string.ok), null)
                    .setNeutralButton(getString(R.string.read_more), null)
                    .show();
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setOnClickListener(new ActionClickListener(14, this, checkBox, dialog));
            Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            neutral.setOnClickListener(new ReminderHolder(this, 25));
        }
        if (getIntent() != null) {
            int action = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            // Action 3 forwards the SleepDayData extra as read, which is null when the extra is
            // absent. Action 1 has no branch here, so it posts nothing.
            if (action == 2) {
                view.post(new SleepCallbackRunnable(this, 1));
            } else if (action == 3) {
                final SleepDayData sleepDayData = getIntent().getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                view.post(new DispatchRunnable4(17, this, sleepDayData));
            }
            super.onIntentHandled();
        }
    }
}
