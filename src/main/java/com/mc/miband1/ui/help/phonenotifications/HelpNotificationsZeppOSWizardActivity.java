/*
 * Two-step wizard: a Continue button walks a StepperLayout through the STEPS texts, and leaving
 * the first step also tries to open the system notification access settings. After the last step,
 * the button hands over to a callback handler built with this activity and kind 0.
 */
package com.mc.miband1.ui.help.phonenotifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.stepstone.stepper.StepperLayout;

import unnamed.ActivityCallbackHandler;
import unnamed.BaseActivity2;
import unnamed.UiUtils;

/**
 * Step by step help for notifications that do not reach the watch: first the app's notification
 * access, then a confirmation, which is remembered and answers RESULT_OK.
 */
public class HelpNotificationsZeppOSWizardActivity extends BaseActivity2 {
    /**
     * One string per step; the array length sets the step count, and showStep indexes it directly,
     * so positions must stay within it.
     */
    private static final int[] STEPS = {R.string.help_solution_nonotifications_hint, R.string.help_notification_selfcheck_ok_message};

    public StepperLayout stepperLayout;
    /** The step indicator; the same view as stepperLayout. */
    public StepperLayout stepView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_help_notifications_wizard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.help_solution_nonotifications_title));

        stepperLayout = findViewById(R.id.stepperLayout);
        // Both fields refer to one view; the step logic reads and writes only stepView.
        stepView = stepperLayout;
        Button next = findViewById(R.id.buttonWizardNext);
        next.setText(getString(R.string.button_continue));
        next.setOnClickListener(v -> nextStep());
        showStep(0);
    }

    private void showStep(int position) {
        // The indicator and the step text are set together so they always show the same step.
        stepView.setCurrentStepPosition(position);
        ((TextView) findViewById(R.id.textViewWizardStep)).setText(getString(STEPS[position]));
    }

    private void nextStep() {
        // The position is read back from the stepper itself, so no separate counter has to be kept
        // in step with it.
        int position = stepView.getCurrentStepPosition();
        if (position == 0) {
            try {
                // A device without this settings screen throws, which is ignored so the wizard
                // still moves on.
                startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            } catch (Exception ignored) {
            }
        }
        // Example: with two steps, position 0 gives 1 < 2 and shows step 1; position 1 gives 2,
        // not below 2, so the confirmation runs.
        if (position + 1 < STEPS.length) {
            showStep(position + 1);
        } else {
            new ActivityCallbackHandler(this, 0).onConfirmed();
        }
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
