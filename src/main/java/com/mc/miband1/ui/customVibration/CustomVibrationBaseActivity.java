/*
 * Edits one VibrationPattern kept in preferences. onCreate lets the subclass build the layout,
 * loads the pattern by the id in the intent, then initViews copies its count, length and delay
 * into the working int fields and either fills the EditTexts or binds number pickers to those
 * fields. Saving goes through saveFromViews: it re-reads any EditTexts, writes the fields back
 * into the pattern and passes it to applyVibration before preferences are persisted. A test builds
 * a separate pattern the same way, gives it to applyTestVibration and broadcasts it in an intent.
 * The working fields are the state shared by the views, pickers and the save and test paths, so
 * initViews must run before either path.
 */
package com.mc.miband1.ui.customVibration;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model.VibrationPattern;
import com.mc.miband1.model.UserPreferences;



import keys.TriggerKeys;

import screen.ActivityHelper;

import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.IntCallback;
import unnamed.IntGetter;
import unnamed.LicenseChecker;

import java.io.Serializable;

import device.DeviceInfo;



import dialogs.DialogHelper;

/**
 * Base screen for editing one VibrationPattern. Subclasses supply the layout, the preview and how a
 * vibration is applied. This class keeps the count, length and delay fields in step with whichever
 * widgets the layout provides.
 */
public abstract class CustomVibrationBaseActivity extends AppCompatActivity {

    /**
     * Save prompt shown by a back press when auto-save is off; the dialog's own key listener works
     * on its parameter, not on this field.
     */
    public androidx.appcompat.app.AlertDialog dialog;

    /**
     * Set just before the save prompt opens and cleared by the first back event the prompt
     * receives, so that event does not close it.
     */
    public boolean dialogShowing;
    public VibrationPattern vibration;
    public String tag = this.getClass().getSimpleName();

    /**
     * Working values between the views and the pattern: number pickers write them directly,
     * EditTexts are parsed into them only when saving or testing.
     */
    public int vibrationCount;
    public int vibrationLength;
    public int vibrationDelay;

    /**
     * V2 is checked first, so a device reporting both V2 and classic gets the V2 screen; a device
     * reporting neither gets the V5_8 screen. No extra is added here, and without a
     * "customVibration" id onCreate falls back to a default pattern.
     */
    public static Intent createActivityIntent(Context context, DeviceInfo dataDeviceTag) {
        Intent intent;
        if (dataDeviceTag.useVibrationV2())
            intent = new Intent(context, CustomVibrationV2Activity.class);
        else if (dataDeviceTag.useClassicVibration())
            intent = new Intent(context, CustomVibrationActivity.class);
        else
            intent = new Intent(context, CustomVibrationV5_8Activity.class);
        return intent;
    }

    /**
     * The pattern is updated from the views before preferences are written, so the saved data
     * holds the edits; RESULT_OK tells the caller a save happened.
     */
    public void saveAndFinish() {
        saveFromViews();
        UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Layouts without the spinner always report mode 0, which keeps the default options visible
     * and saves pattern mode 0.
     */
    public int getPatternIndex() {
        Spinner spinner = findViewById(R.id.spinnerVibrationPattern);

        if (spinner != null) {
            return spinner.getSelectedItemPosition();
        } else {
            return 0;
        }
    }

    /**
     * Needs vibration to be non-null; onCreate guarantees this before calling it.
     */
    public void initViews() {
        final Spinner spinner = findViewById(R.id.spinnerVibrationPattern);
        if (spinner != null) {
            spinner.setSelection(vibration.getVibratePatternMode());

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any choice other than the first entry is checked against the license state;
                    // when the status equals stateFor(64), a toast appears and the spinner returns
                    // to entry 0.
                    if (position > 0) {
                        if (new LicenseChecker().getStatus(getApplicationContext()) == LicenseChecker.stateFor(64)) {
                            Toast.makeText(CustomVibrationBaseActivity.this, getString(R.string.pro_only), Toast.LENGTH_SHORT).show();
                            spinner.setSelection(0);
                        }
                    }
                    updatePatternVisibility();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Applies the panel visibility for the stored mode straight away rather than waiting
            // for a selection callback.
            updatePatternVisibility();
        }

        // The field is loaded before the picker is bound, so the picker's getter starts from the
        // stored count rather than 0.
        vibrationCount = vibration.getVibrateNumber();
        EditText editTextVibrationNumber = findViewById(R.id.editTextVibrationNumber);
        if (editTextVibrationNumber != null) {
            editTextVibrationNumber.setText(String.valueOf(vibrationCount));
        } else {
            // Fallback when the layout has no EditText: the picker reads and writes vibrationCount
            // through the two callbacks, and the value label shows the unit text.
            DialogUtils.bindNumberPicker(findViewById(R.id.relativeVibrationDuration),
                    this,
                    getString(R.string.times),
                    new IntGetter() {
                        @Override
                        public int getValue() {
                            return vibrationCount;
                        }
                    },
                    new IntCallback() {
                        @Override
                        public void onValue(int newVal) {
                            vibrationCount = newVal;
                        }
                    },
                    findViewById(R.id.textViewVibrationDurationCountValue),
                    getString(R.string.times));
        }

        // Same binding as the count, with the length in milliseconds.
        vibrationLength = vibration.getVibrateLength();
        EditText editTextVibrationLength = findViewById(R.id.editTextVibrationLength);
        if (editTextVibrationLength != null) {
            editTextVibrationLength.setText(String.valueOf(vibrationLength));
        } else {
            DialogUtils.bindNumberPicker(findViewById(R.id.relativeVibrationLength),
                    this,
                    getString(R.string.msec),
                    new IntGetter() {
                        @Override
                        public int getValue() {
                            return vibrationLength;
                        }
                    },
                    new IntCallback() {
                        @Override
                        public void onValue(int newVal) {
                            vibrationLength = newVal;
                        }
                    },
                    findViewById(R.id.textViewVibrationLengthValue),
                    getString(R.string.msec));
        }

        // Same binding as the count, with the delay in milliseconds.
        vibrationDelay = vibration.getVibrateDelay();
        EditText editTextVibrationDelay = findViewById(R.id.editTextVibrationDelay);
        if (editTextVibrationDelay != null) {
            editTextVibrationDelay.setText(String.valueOf(vibrationDelay));
        } else {
            DialogUtils.bindNumberPicker(findViewById(R.id.relativeVibrationDelay),
                    this,
                    getString(R.string.msec),
                    new IntGetter() {
                        @Override
                        public int getValue() {
                            return vibrationDelay;
                        }
                    },
                    new IntCallback() {
                        @Override
                        public void onValue(int newVal) {
                            vibrationDelay = newVal;
                        }
                    },
                    findViewById(R.id.textViewVibrationDelayValue),
                    getString(R.string.msec));
        }

        TextView textViewCustomPatternHint = findViewById(R.id.textViewCustomPatternHint);
        if (textViewCustomPatternHint != null) {
            // Slashes and semicolons in the hint become commas, so the hint matches the
            // comma-separated format the custom pattern field uses.
            textViewCustomPatternHint.setText(getString(R.string.wakeup_vibration_pattern_hint).replace("/", ",").replace(";", ","));
        }

        final EditText editTextCustomPattern = findViewById(R.id.editTextCustomPattern);
        if (editTextCustomPattern != null) {
            editTextCustomPattern.setText(String.valueOf(vibration.getVibratePatternCustom()));
            // The default text "200,500,200,1000,200,1000" works as a placeholder: on focus it is
            // cleared only if unchanged, and on losing focus an empty field gets it back, so user
            // text is never replaced.
            editTextCustomPattern.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (editTextCustomPattern.getText().toString().equals("200,500,200,1000,200,1000")) {
                            editTextCustomPattern.setText("");
                        }
                    } else {
                        if (editTextCustomPattern.getText().toString().isEmpty()) {
                            editTextCustomPattern.setText("200,500,200,1000,200,1000");
                        }
                    }
                }
            });
        }

        // Called last so the subclass preview sees the views and fields already filled.
        updateCustomPreview();
    }

    /**
     * Each view is looked up and null-checked separately because a layout may have only some of
     * them.
     */
    public void updatePatternVisibility() {
        if (getPatternIndex() == 0) {
            if (findViewById(R.id.containerVibrateOptionsDefault) != null)
                findViewById(R.id.containerVibrateOptionsDefault).setVisibility(View.VISIBLE);
            if (findViewById(R.id.relativeCustomPattern) != null)
                findViewById(R.id.relativeCustomPattern).setVisibility(View.GONE);
        } else {
            if (findViewById(R.id.containerVibrateOptionsDefault) != null)
                findViewById(R.id.containerVibrateOptionsDefault).setVisibility(View.GONE);
            if (findViewById(R.id.relativeCustomPattern) != null)
                findViewById(R.id.relativeCustomPattern).setVisibility(View.VISIBLE);
            EditText editText = findViewById(R.id.editTextCustomPattern);
            // Entering the custom mode with an empty field seeds the default pattern, so a later
            // save never stores an empty custom pattern from this screen.
            if (editText != null && editText.getText().toString().isEmpty()) {
                editText.setText("200,500,200,1000,200,1000");
            }
        }
    }

    /**
     * Each parse has its own try, so a missing EditText or text that is not a number leaves that
     * field as it was; for example, "abc" in the length box keeps the loaded or picker-set length.
     */
    public void saveFromViews() {
        UserPreferences pref = UserPreferences.getInstance(getApplicationContext());

        try {
            vibrationCount = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationNumber)).getText().toString());
        } catch (Exception e) {

        }

        try {
            vibrationLength = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationLength)).getText().toString());
        } catch (Exception e) {

        }

        try {
            vibrationDelay = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationDelay)).getText().toString());
        } catch (Exception e) {

        }

        try {
            vibration.setVibrateNumber(vibrationCount);
            // Length and delay are stored together with the user's timing option from preferences,
            // so the same number can be recorded differently depending on that setting.
            vibration.setVibrateLength(vibrationLength, pref.getVibrationTimingOption());
            vibration.setVibrateDelay(vibrationDelay, pref.getVibrationTimingOption());
            vibration.setVibratePatternMode(getPatternIndex());
            try {
                // Layouts without a custom pattern field keep the pattern's existing custom text.
                vibration.setVibratePatternCustom(((EditText) findViewById(R.id.editTextCustomPattern)).getText().toString());
            } catch (Exception e) {

            }
            // Reached only if every setter above succeeded; any exception in this block skips
            // applyVibration without notice.
            applyVibration(vibration);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Called from onCreate before the toolbar lookup, so it must set a content view that contains
     * R.id.toolbar.
     */
    public abstract void initLayout();

    /**
     * Called at the end of initViews, after all fields and views are filled.
     */
    public abstract void updateCustomPreview();

    /**
     * Receives the stored pattern object, already updated from the views, just before preferences
     * are saved.
     */
    public abstract void applyVibration(VibrationPattern vibration);

    /**
     * Receives a freshly built pattern that is never stored.
     */
    public abstract void applyTestVibration(VibrationPattern vibration);

    /**
     * Builds a new VibrationPattern, so testing never changes the stored one. The working fields
     * are still updated from the text fields.
     */
    public final void sendTestVibration() {
        // Same parsing as saveFromViews: on a missing view or bad number, the working field keeps
        // its value.
        try {
            vibrationCount = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationNumber)).getText().toString());
        } catch (Exception e) {

        }

        try {
            vibrationLength = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationLength)).getText().toString());
        } catch (Exception e) {

        }

        try {
            vibrationDelay = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationDelay)).getText().toString());
        } catch (Exception e) {

        }

        UserPreferences userPreferences = UserPreferences.getInstance(this.getApplicationContext());
        // Mode and custom text are copied from the current views, so the test reflects unsaved
        // edits in every setting.
        VibrationPattern vibration = new VibrationPattern();
        vibration.setVibrateNumber(vibrationCount);
        vibration.setVibrateLength(vibrationLength, userPreferences.getVibrationTimingOption());
        vibration.setVibrateDelay(vibrationDelay, userPreferences.getVibrationTimingOption());
        vibration.setVibratePatternMode(getPatternIndex());
        try {
            vibration.setVibratePatternCustom(((EditText) findViewById(R.id.editTextCustomPattern)).getText().toString());
        } catch (Exception e) {

        }

        applyTestVibration(vibration);

        // The vibration travels as a Serializable extra under the same key that carries an object
        // id when opening this screen. The cast throws if VibrationPattern is not Serializable.
        Intent intentTest = CommonHelper.createIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        intentTest.putExtra("customVibration", (Serializable)vibration);
        CommonHelper.sendIntent(getApplicationContext(), intentTest);
    }

    public void hideUnavailableOptions(View rootView) {
        LicenseChecker appFeatures = new LicenseChecker();
        // Only a status equal to stateFor(18) hides the restricted views; the second check runs
        // only inside that branch, so restricted children are hidden only when both states match.
        if (appFeatures.getStatus(this.getApplicationContext()) == LicenseChecker.stateFor(18)) {
            DialogUtils.setViewVisibility(View.GONE, CommonHelper.findViewByKey(this.getApplicationContext(), (ViewGroup) rootView, TriggerKeys.RESTRICTED_VIEW));

            LicenseChecker systemHelper = new LicenseChecker();
            if (systemHelper.getStatus(this) == LicenseChecker.stateFor(47)) {
                DialogUtils.setViewVisibility(View.GONE, CommonHelper.findChildByKey((ViewGroup) rootView, TriggerKeys.RESTRICTED_CHILD_VIEW));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen opens, even though the layout may start
        // with an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Must come before any findViewById, since every later step needs the subclass views.
        initLayout();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.custom_vibration_title));

        UserPreferences userPreferences = UserPreferences.getInstance(this.getApplicationContext());
        // The extra is an id looked up in preferences. An unknown or absent id gives null, which
        // is replaced by a default VibrationPattern.
        vibration = (VibrationPattern) userPreferences.getObjectById(getIntent().getStringExtra("customVibration"));

        if (vibration == null) {
            vibration = new VibrationPattern();
        }

        // Runs only after vibration is non-null, because initViews reads from it without checking.
        initViews();

        // Styling is applied after the views are built, so it covers the filled-in layout.
        if (userPreferences.isAlternativeStyle())
            DialogHelper.getInstance().prepare(this);
        else
            ActivityHelper.prepare(this);

        // The subclass layout must provide customVibrationRoot; it is cast to ViewGroup only when
        // the license status matches.
        this.hideUnavailableOptions(findViewById(R.id.customVibrationRoot));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // With auto-save on, back always saves; otherwise the user chooses in a dialog.
            if (UserPreferences.getInstance(getApplicationContext()).isAutoSaveSettings()) {
                saveAndFinish();
                finish();
            } else {
                dialogShowing = true;
                // Yes saves and closes; No closes without saving, which drops picker changes
                // because they were only kept in the working fields.
                dialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                        .setMessage(getString(R.string.alert_save_settings))
                        .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveAndFinish();
                                finish();
                            }
                        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // The listener does not filter by key action, so any back key
                                // event that reaches the dialog goes through this branch.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    // The first back event after opening the dialog only clears the flag
                                    if (dialog == null || dialogShowing) {
                                        dialogShowing = false;
                                    } else {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }
                                // Returning false lets the dialog's normal key handling run as
                                // well.
                                return false;
                            }
                        }).setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }
            // Returning false without calling super means the back press does nothing beyond the
            // save or prompt logic above.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow always saves, whatever the auto-save setting.
            case android.R.id.home:
                saveAndFinish();
                return true;
            // Sends a test vibration without saving anything.
            case R.id.action_app_test:
                sendTestVibration();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
