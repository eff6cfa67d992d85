/*
 * Lets the user edit the incoming-call notification settings of one Application object and save
 * them through UserPreferences. onCreate loads either a fresh Application for the package named in
 * the intent or the stored incoming-call entry, then fills the switches, time fields and
 * remind-mode spinner from it. The time pickers write start and end periods into that object as
 * soon as a time is picked, while the other fields are copied from the views only in saveSettings,
 * which runs from the Up button or the Yes answer of the back-key prompt. The test menu item
 * builds a separate Application from the current colour and remind mode and sends it as an intent,
 * leaving the edited object as it was.
 */
package com.mc.miband1.ui.incomingCallSettings;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TimePicker;

import com.mc.miband1.R;
import com.mc.miband1.BandHelper;
import com.mc.miband1.model.Application;
import com.mc.miband1.model.ApplicationCallIncoming;
import com.mc.miband1.model.UserPreferences;
import unnamed.CommonHelper;
import unnamed.DialogUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AppIncomingCallSettingsV5_7Activity extends AppCompatActivity {
    /**
     * Resolves to the runtime class's simple name and is used only as the Log tag when
     * saveSettings fails.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * The object being edited. It is assigned once in onCreate, changed at once by the time
     * pickers, and given the remaining values in saveSettings.
     */
    private Application application;
    /**
     * Always 24-hour text whatever the device setting, so 7:05 pm shows as 19:05. Only the picker
     * dialogs follow is24Hour.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Set to true each time the back prompt opens. The dialog's key listener ignores the key
     * action, so each down and up event counts: the first BACK event the dialog sees only clears
     * the flag, and a later one closes the activity.
     */
    private boolean exitPromptShown = true;
    /**
     * Set to -1 in onCreate and not changed elsewhere here. It feeds updateColours and is copied
     * into both the saved and the test Application.
     */
    private int bandColour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonHelper.prepareContext(getBaseContext());

        // The time fields are EditTexts, so this keeps the soft keyboard hidden when the window
        // first gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Used only when isNew is true. Otherwise the stored entry supplies its own package.
        final String packageName = getIntent().getStringExtra("packageName");

        // Must run before every findViewById below, since all later lookups rely on this layout.
        setContentView(R.layout.activity_app_incomingcall_settings_v1_5_7);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The Up arrow arrives as android.R.id.home in onOptionsItemSelected, which saves instead
        // of just leaving.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A new record starts from Application's own defaults, and an existing one comes from the
        // UserPreferences singleton. Every control below is filled from whichever was chosen.
        if (getIntent().getBooleanExtra("isNew", false)) {
            application = new Application(packageName);
        } else {
            application = UserPreferences.getInstance(getApplicationContext()).getAppCallIncoming();
        }

        // Only an ApplicationCallIncoming supplies an icon. In any other case the bar shows just
        // the title.
        if (application instanceof ApplicationCallIncoming) {
            Drawable d = ((ApplicationCallIncoming) application).getIcon(this);
            // Scaled to 32 by 32 before use as the action bar icon.
            Drawable dm = CommonHelper.resizeDrawable(getBaseContext(), d, 32, 32);

            getSupportActionBar().setIcon(dm);
        }
        getSupportActionBar().setTitle(application.getAppName());

        final Switch remindAlways = (Switch) findViewById(R.id.switchRemindAlways);
        remindAlways.setChecked(application.isRemindAlways());
        // Clicks re-check the switch state. setChecked above does not fire a click listener, so
        // the direct call below sets the initial enabled state.
        remindAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTimeFieldsEnabled();
            }
        });
        updateTimeFieldsEnabled();

        // updateColours reads this field, so it has to be set first.
        bandColour = -1;
        updateColours();

        new android.text.format.DateFormat();
        // Passed to both pickers so their clocks match the device's 12- or 24-hour style.
        final boolean is24Hour = android.text.format.DateFormat.is24HourFormat(this);

        ((EditText) findViewById(R.id.startTimeTextField)).setText(timeFormat.format(application.getStartPeriodDate()));
        ((EditText) findViewById(R.id.endTimeTextField)).setText(timeFormat.format(application.getEndPeriodDate()));

        // The picker opens at the stored start hour and minute. The chosen time updates the field
        // and the object at once, but it is only written to storage when saveSettings runs.
        findViewById(R.id.startTimeTextField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(AppIncomingCallSettingsV5_7Activity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {
                        // The calendar starts at the current moment and only hour, minute and
                        // second are replaced, so the date and milliseconds stay current. Picking
                        // 22:30 at 09:15:42.123 gives today at 22:30:00.123.
                        GregorianCalendar selCal = new GregorianCalendar();
                        selCal.set(Calendar.HOUR_OF_DAY, i);
                        selCal.set(Calendar.MINUTE, i1);
                        selCal.set(Calendar.SECOND, 0);

                        ((EditText) findViewById(R.id.startTimeTextField)).setText(timeFormat.format(selCal.getTime()));

                        application.setStartPeriod(selCal);
                    }
                }, application.getStartPeriod().get(Calendar.HOUR_OF_DAY), application.getStartPeriod().get(Calendar.MINUTE), is24Hour).show();
            }
        });
        // Mirrors the start-time handler but for the end of the period, with the same calendar
        // construction.
        findViewById(R.id.endTimeTextField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TimePickerDialog(AppIncomingCallSettingsV5_7Activity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int i, int i1) {
                        GregorianCalendar selCal = new GregorianCalendar();
                        selCal.set(Calendar.HOUR_OF_DAY, i);
                        selCal.set(Calendar.MINUTE, i1);
                        selCal.set(Calendar.SECOND, 0);

                        ((EditText) findViewById(R.id.endTimeTextField)).setText(timeFormat.format(selCal.getTime()));

                        application.setEndPeriod(selCal);
                    }
                }, application.getEndPeriod().get(Calendar.HOUR_OF_DAY), application.getEndPeriod().get(Calendar.MINUTE), is24Hour).show();
            }
        });

        ((Switch) findViewById(R.id.switchDisabled)).setChecked(application.isDisabled());

        Spinner spinner = ((Spinner) findViewById(R.id.spinnerRemindMode));

        // Maps stored vibrate mode to spinner position as the inverse of saveSettings: mode 3 goes
        // to 1, mode 2 goes to 2, and mode 1 or any other value goes to 0. A position at or past
        // the adapter's item count falls back to 0, so with two entries mode 2 would show position
        // 0.
        int index = 1;
        if (application.getVibrateMode() == 3) {
            index = 1;
        } else if (application.getVibrateMode() == 2) {
            index = 2;
        } else if (application.getVibrateMode() == 1) {
            index = 0;
        } else {
            index = 0;
        }

        ((Spinner) findViewById(R.id.spinnerRemindMode)).setSelection(index >= spinner.getAdapter().getCount() ? 0 : index);

        // Each selection change re-runs the visibility rule for the fixed-repeat row.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateRemindFixedVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Applies the visibility rule at once for the restored selection, rather than waiting for
        // the listener to fire.
        updateRemindFixedVisibility();

        ((EditText) findViewById(R.id.editTextRemindFixed)).setText(String.valueOf(application.getVibrateRepeat()));

        ((Switch) findViewById(R.id.switchIgnoreRingMode)).setChecked(application.isIgnoreRingMode());
        ((Switch) findViewById(R.id.switchIgnoreVibrateMode)).setChecked(application.isIgnoreVibrateMode());
        ((Switch) findViewById(R.id.switchIgnoreSilenceMode)).setChecked(application.isIgnoreSilenceMode());

        // Hide the PRO markers when the status check returns 2098
        if (BandHelper.getStatus(AppIncomingCallSettingsV5_7Activity.this, false) == 2098) {
            findViewById(R.id.imageViewPROBand1).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand2).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand3).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand4).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand5).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand6).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand7).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // saveSettings calls finish only on success. If it throws, the screen stays open and
            // the error is just logged.
            case android.R.id.home:
                saveSettings();
                return true;
            case R.id.action_app_test:
                sendTestNotification();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Positions 0 and 1 hide the fixed-repeat row and position 2 shows it. Any other position,
     * such as -1 when nothing is selected, leaves the row as it was.
     */
    private void updateRemindFixedVisibility() {
        switch (getRemindModePosition()) {
            case 0:
                findViewById(R.id.relativeRemindFixed).setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.relativeRemindFixed).setVisibility(View.GONE);
                break;
            case 2:
                findViewById(R.id.relativeRemindFixed).setVisibility(View.VISIBLE);
                break;
        }
    }

    private void sendTestNotification() {
        try {
            Integer.parseInt(((EditText) findViewById(R.id.editTextRemindFixed)).getText().toString());
        } catch (Exception ex) {
        }

        // A local Application that hides the field, so the test never touches the object being
        // edited.
        Application application = new Application();
        // The current time in milliseconds makes each test's package name distinct from earlier
        // ones.
        application.setPackageName("incomingCallTest" + new Date().getTime());
        application.setAppName("incomingCallTest");
        application.setRemindInterval(0, true);
        application.setBandColour(bandColour);

        application.setFlashMode(1);
        application.setFlashNumber(1);
        application.setFlashLength(2000, true);
        application.setFlashDelay(0, true);
        application.setRepeat(1);

        int remindModePosition = getRemindModePosition();

        // Same position-to-mode mapping as saveSettings. A position outside 0 to 2 keeps
        // Application's default vibrate mode.
        if (remindModePosition == 1) {
            application.setVibrateMode(3);
        } else if (remindModePosition == 0) {
            application.setVibrateMode(1);
        } else if (remindModePosition == 2) {
            application.setVibrateMode(2);
        }

        application.setVibrateLength(900, true);
        application.setVibrateDelay(0, true);
        application.setVibrateNumber(1);
        application.setInitialDelay(0);

        // The test always repeats once, whatever the fixed-repeat field holds.
        application.setVibrateRepeat(1);

        Intent notificationIntent = new Intent("com.mc.miband.notifyBand");
        // The cast throws ClassCastException unless Application is Serializable, since the object
        // travels as an intent extra.
        notificationIntent.putExtra("app", (Serializable) application);
        CommonHelper.sendIntent(getApplicationContext(), notificationIntent);
    }

    /**
     * Copies the on-screen values into the edited object, fixes the remind interval at 0 and the
     * flash mode at 3, persists through UserPreferences, then returns result 10002. Any exception
     * is logged and the activity stays open.
     */
    private void saveSettings() {
        try {
            boolean sendForAllEnabled = ((Switch) findViewById(R.id.switchRemindAlways)).isChecked();
            boolean disabled = ((Switch) findViewById(R.id.switchDisabled)).isChecked();

            boolean ignoreSilence = ((Switch) findViewById(R.id.switchIgnoreSilenceMode)).isChecked();
            boolean ignoreVibrate = ((Switch) findViewById(R.id.switchIgnoreVibrateMode)).isChecked();
            boolean ignoreRing = ((Switch) findViewById(R.id.switchIgnoreRingMode)).isChecked();

            int repeat = 0;
            // Non-numeric or empty text gives 0: "" throws NumberFormatException and falls to 0,
            // while "12" gives 12. A negative entry such as "-3" is kept as is.
            try {
                repeat = Integer.parseInt(((EditText) findViewById(R.id.editTextRemindFixed)).getText().toString());
            } catch (Exception ex) {
                repeat = 0;
            }

            UserPreferences myPrefs = UserPreferences.getInstance(getApplicationContext());

            application.setRemindAlways(sendForAllEnabled);
            application.setRemindInterval(0, true);
            application.setBandColour(bandColour);
            application.setDisabled(disabled);
            int remindModePosition = getRemindModePosition();

            // Position 0 saves mode 1, position 1 saves mode 3 and position 2 saves mode 2, which
            // is the inverse of the mapping in onCreate.
            if (remindModePosition == 1) {
                application.setVibrateMode(3);
            } else if (remindModePosition == 0) {
                application.setVibrateMode(1);
            } else if (remindModePosition == 2) {
                application.setVibrateMode(2);
            }
            application.setVibrateRepeat(repeat);

            application.setFlashMode(3);

            application.setIgnoreRingMode(ignoreRing);
            application.setIgnoreVibrateMode(ignoreVibrate);
            application.setIgnoreSilenceMode(ignoreSilence);

            // Runs after every setter above, so the stored record includes all of this screen's
            // changes.
            myPrefs.savePreferences(getApplicationContext());

            // Return back

            setResult(10002, new Intent("10002"));
            // setResult has to come before finish for the caller to receive code 10002.
            finish();
        } catch (Exception ex) {
            Log.e(logTag, ex.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK opens a save prompt instead of leaving directly. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPromptShown = true;
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog);


            builder
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // saveSettings finishes the activity itself on success, and the dialog
                            // is then dismissed.
                            saveSettings();
                            dialog.dismiss();
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                // A null dialog or a set flag only clears the flag. Otherwise the
                                // dialog closes and the activity finishes without saving.
                                if (dialog == null || exitPromptShown) {
                                    exitPromptShown = false;
                                } else {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                            // Returning false leaves the key to the dialog's own handling as well.
                            return false;
                        }
                    })
                    .setNegativeButton(getString(R.string.no),  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaves without saving. Times already picked stay set in memory on
                            // the object but are not written by this path.
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();

            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Tints the window, toolbar and icon backgrounds from bandColour. Saturation and value are
     * each capped at 0.85. For example, -1 (opaque white) gives HSV (0, 0, 1), which becomes
     * (0, 0, 0.85), about RGB(217, 217, 217).
     */
    private void updateColours() {
        // The initial values are overwritten by colorToHSV. The cap lowers only channels above
        // 0.85, so opaque red (0, 1, 1) becomes (0, 0.85, 0.85), about RGB(217, 33, 33).
        float[] hsv = {0, 0, 1};
        Paint paint = new Paint();
        Color.colorToHSV(bandColour, hsv);
        if (hsv[1] > 0.85f || hsv[2] > 0.85f) {
            hsv[1] = Math.min(hsv[1], 0.85f);
            hsv[2] = Math.min(hsv[2], 0.85f);
        }
        int colour2 = Color.HSVToColor(hsv);
        CommonHelper.tintWindow(getWindow(), colour2);
        ((Toolbar) findViewById(R.id.toolbar)).setBackgroundColor(colour2);
        ((ImageView) findViewById(R.id.imageViewIconBack2)).setBackgroundColor(colour2);
        ((ImageView) findViewById(R.id.imageViewIconBack4)).setBackgroundColor(colour2);
        ((ImageView) findViewById(R.id.imageViewIconBack5)).setBackgroundColor(colour2);
        ((ImageView) findViewById(R.id.imageViewIconBack16)).setBackgroundColor(colour2);
        ((ImageView) findViewById(R.id.imageViewIconBack27)).setBackgroundColor(colour2);
        ((ImageView) findViewById(R.id.imageViewIconBack17)).setBackgroundColor(colour2);
        ((ImageView) findViewById(R.id.imageViewIconBack14)).setBackgroundColor(colour2);
        ((ImageView) findViewById(R.id.imageViewIconBack9)).setBackgroundColor(colour2);
    }

    /**
     * A disabled EditText receives no clicks, so while remind-always is checked the time pickers
     * cannot open. Unchecking it makes both fields editable again.
     */
    private void updateTimeFieldsEnabled() {
        Switch remindAlways = (Switch) findViewById(R.id.switchRemindAlways);
        EditText startTime = ((EditText) findViewById(R.id.startTimeTextField));
        EditText endTime = ((EditText) findViewById(R.id.endTimeTextField));
        if (remindAlways.isChecked()) {
            startTime.setEnabled(false);
            endTime.setEnabled(false);
        } else {
            startTime.setEnabled(true);
            endTime.setEnabled(true);
        }
    }

    /**
     * Returns the spinner's position, or -1 when nothing is selected. In that case the callers'
     * mode chains set no vibrate mode.
     */
    private int getRemindModePosition() {
        Spinner spinner = ((Spinner) findViewById(R.id.spinnerRemindMode));
        return spinner.getSelectedItemPosition();
    }
}
