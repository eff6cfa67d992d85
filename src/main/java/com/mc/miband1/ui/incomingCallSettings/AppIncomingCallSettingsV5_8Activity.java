/*
 * Edits the incoming-call alert settings held in an Application object. onCreate picks that
 * object: a new one for the intent's package when "isNew" is set, otherwise the one stored in
 * UserPreferences. It fills the switches, time fields and two spinners from that object and wires
 * listeners that keep the time fields and the fixed-count row in step. Nothing else is written
 * back until saveSettings copies every control into the object, saves UserPreferences and finishes
 * with result 10002. The test menu item builds a separate Application and broadcasts it without
 * touching the edited one.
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
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AppIncomingCallSettingsV5_8Activity extends AppCompatActivity {
    /**
     * getClass().getSimpleName() gives the runtime class name; saveSettings uses it as the log tag
     * when saving fails.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Start and end times are always shown in 24-hour form, e.g. 21:05, even when the picker
     * dialogs follow a 12-hour device setting.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * The object being edited. The picker callbacks change its start and end periods at once,
     * while the other controls reach it only through saveSettings.
     */
    private Application application;
    /**
     * Set to -1 in onCreate, which as an ARGB int is opaque white (0xFFFFFFFF). applyColourTheme
     * derives the bar colour from it, and both the saved and the test application receive it.
     */
    private int bandColour;
    /**
     * Set true on each BACK press before the confirm dialog opens. The dialog's key listener
     * clears it on the first BACK event it sees and closes only on a later one.
     */
    private boolean backPressed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonHelper.prepareContext(getBaseContext());

        // Keep keyboard down
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Intent appQueryIntent = getIntent();
        String packageName = appQueryIntent.getStringExtra("packageName");

        setContentView(R.layout.activity_app_incomingcall_settings_v1);

        // Set up the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // With "isNew" the object is built from the intent's packageName and is not read from
        // preferences. Otherwise the stored incoming-call entry is edited, and packageName goes
        // unused.
        if (appQueryIntent.getBooleanExtra("isNew", false)) {
            application = new Application(packageName);
        } else
            application = UserPreferences.getInstance(getApplicationContext()).getAppCallIncoming();

        // Only an ApplicationCallIncoming supplies an icon; any other Application leaves the
        // action bar without one.
        Drawable ic = application instanceof ApplicationCallIncoming
                ? ((ApplicationCallIncoming) application).getIcon(this) : null;
        if (ic != null) {
            // The icon is scaled to 32 by 32 through CommonHelper before it is set on the action
            // bar.
            Drawable d = CommonHelper.resizeDrawable(getBaseContext(), ic, 32, 32);
            actionBar.setIcon(d);
        }
        actionBar.setTitle(application.getAppName());

        Switch switchRemindAlways = (Switch) findViewById(R.id.switchRemindAlways);
        switchRemindAlways.setChecked(application.isRemindAlways());
        switchRemindAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTimeFieldsEnabled();
            }
        });
        // Called once directly so the fields' enabled state matches the switch value restored
        // above; the click listener only covers later changes.
        updateTimeFieldsEnabled();

        bandColour = -1;

        // Must run after bandColour is assigned, because applyColourTheme reads it.
        applyColourTheme();

        new android.text.format.DateFormat();
        // Read once here and captured by both picker dialogs below, so a change to the device
        // setting while the screen is open is not seen.
        final boolean is24Hour = android.text.format.DateFormat.is24HourFormat(this);

        EditText startField = (EditText) findViewById(R.id.startTimeTextField);
        startField.setText(this.timeFormat.format(application.getStartPeriodDate()));
        EditText endField = (EditText) findViewById(R.id.endTimeTextField);
        endField.setText(this.timeFormat.format(application.getEndPeriodDate()));

        findViewById(R.id.startTimeTextField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // A new GregorianCalendar holds the current date and time, and only hour,
                        // minute and second are replaced. The date and milliseconds are therefore
                        // those of the moment of picking. Both the field and the application are
                        // updated at once.
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.set(GregorianCalendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(GregorianCalendar.MINUTE, minute);
                        calendar.set(GregorianCalendar.SECOND, 0);

                        EditText fieldS = (EditText) findViewById(R.id.startTimeTextField);
                        fieldS.setText(timeFormat.format(calendar.getTime()));
                        application.setStartPeriod(calendar);
                    }
                };
                // The dialog opens on the hour and minute stored in the application, not on the
                // text shown in the field.
                new TimePickerDialog(
                        AppIncomingCallSettingsV5_8Activity.this,
                        listener,
                        application.getStartPeriod().get(Calendar.HOUR_OF_DAY),
                        application.getStartPeriod().get(Calendar.MINUTE),
                        is24Hour).show();
            }
        });

        findViewById(R.id.endTimeTextField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                TimePickerDialog.OnTimeSetListener listenerE = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Same handling as the start picker, applied to the end field and the end
                        // period.
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.set(GregorianCalendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(GregorianCalendar.MINUTE, minute);
                        calendar.set(GregorianCalendar.SECOND, 0);

                        EditText fieldE = (EditText) findViewById(R.id.endTimeTextField);
                        fieldE.setText(timeFormat.format(calendar.getTime()));
                        application.setEndPeriod(calendar);
                    }
                };

                new TimePickerDialog(
                        AppIncomingCallSettingsV5_8Activity.this,
                        listenerE,
                        application.getEndPeriod().get(Calendar.HOUR_OF_DAY),
                        application.getEndPeriod().get(Calendar.MINUTE),
                        is24Hour).show();
            }
        });

        Switch switchDisable = (Switch) findViewById(R.id.switchDisabled);
        // switchDisable has no listener; its state matters only when saveSettings reads it back.
        switchDisable.setChecked(application.isDisabled());

        Spinner spinnerMode = (Spinner) findViewById(R.id.spinnerMode);
        String modes[] = getResources().getStringArray(R.array.v2_modes_array);
        // The adapter is built from v2_modes_array minus its last entry, so that entry can't be
        // chosen here. With a four-entry array, only positions 0 to 2 are offered.
        ArrayAdapter<String> adapterMode = new ArrayAdapter<>(getApplicationContext(),
                android.R.layout.simple_spinner_item, Arrays.copyOf(modes, modes.length - 1));
        adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMode.setAdapter(adapterMode);

        int mode = application.getMode_v2();

        // A stored mode outside the shortened list falls back to position 0. For example, a stored
        // 3 with three entries becomes 0.
        if (mode >= spinnerMode.getAdapter().getCount())
            mode = 0;

        spinnerMode.setSelection(mode);

        Spinner spinnerRemindMode = (Spinner) findViewById(R.id.spinnerRemindMode);
        // The remind-mode spinner keeps the adapter given by the layout, and the same rule resets
        // an out-of-range stored value to 0.
        int remindMode = application.getRemindMode_v2();

        if (remindMode >= spinnerRemindMode.getAdapter().getCount())
            remindMode = 0;

        spinnerRemindMode.setSelection(remindMode);
        spinnerRemindMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                updateRemindFixedVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Run once so the fixed-count row matches the restored selection before any user change.
        updateRemindFixedVisibility();

        EditText editTextRemindFixed = (EditText) findViewById(R.id.editTextRemindFixed);
        // The stored fixed count is shown as decimal text, and saveSettings and
        // sendTestNotification parse it back.
        editTextRemindFixed.setText(String.valueOf(application.getRemindFixed_v2()));

        ((Switch) findViewById(R.id.switchIgnoreRingMode))
                .setChecked(application.isIgnoreRingMode());
        ((Switch) findViewById(R.id.switchIgnoreVibrateMode))
                .setChecked(application.isIgnoreVibrateMode());
        ((Switch) findViewById(R.id.switchIgnoreSilenceMode))
                .setChecked(application.isIgnoreSilenceMode());

        // When BandHelper.getStatus returns 2098, the seven PRO badge images are hidden; for any
        // other value they keep the visibility set by the layout.
        if (BandHelper.getStatus(this, false) == 2098) {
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
        boolean result = true;
        int id = item.getItemId();
        // The up arrow saves, and saveSettings finishes the activity only if saving succeeds. The
        // test item sends a test alert and keeps the screen open.
        switch (id) {
            case android.R.id.home:
                saveSettings();
                break;
            case R.id.action_app_test:
                sendTestNotification();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void updateRemindFixedVisibility() {
        // Only remind mode 2 shows the fixed-count row. Modes 0 and 1 hide it, and any other
        // position leaves its visibility unchanged.
        switch (getRemindModeSelection()) {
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
        // If the fixed-count text is empty or not a whole number, parseInt throws and the count
        // stays 0.
        int fixedTimes = 0;

        try {
            fixedTimes = Integer.parseInt(((EditText) findViewById(R.id.editTextRemindFixed))
                    .getText().toString());
        } catch (Exception ex) {
        }

        // The test entry is separate from the edited one. Its package name ends in the current
        // time in milliseconds, so each test gets its own name. Flash and vibrate values are fixed
        // here; only band colour, mode, remind mode and fixed count come from this screen.
        Application testApplication = new Application();
        testApplication.setPackageName("incomingCallTest" + (new Date()).getTime());
        testApplication.setAppName("incomingCallTest");
        testApplication.setRemindInterval(0, true);
        testApplication.setBandColour(bandColour);
        testApplication.setFlashMode(1);
        testApplication.setFlashNumber(1);
        int flashLength = 2000;
        testApplication.setFlashLength(flashLength, true);
        testApplication.setFlashDelay(0, true);
        testApplication.setRepeat(1);
        testApplication.setRepeat_v2(1);
        testApplication.setMode_v2(getModeSelection());
        testApplication.setRemindMode_v2(getRemindModeSelection());
        testApplication.setRemindFixed_v2(fixedTimes);
        testApplication.setVibrateLength(900, true);
        testApplication.setVibrateDelay(0, true);
        testApplication.setVibrateNumber(1);
        testApplication.setInitialDelay(0);
        testApplication.setVibrateRepeat(1);

        // The test application goes into the intent as a Serializable under "app", with action
        // com.mc.miband.notifyBand, and is handed to CommonHelper.sendIntent.
        Intent intent = new Intent("com.mc.miband.notifyBand");
        intent.putExtra("app", (Serializable) testApplication);
        CommonHelper.sendIntent(getApplicationContext(), intent);
    }

    private void saveSettings() {
        try {
            boolean remindAlways = ((Switch) findViewById(R.id.switchRemindAlways)).isChecked();
            boolean disableSwitch = ((Switch) findViewById(R.id.switchDisabled)).isChecked();
            boolean ignoreSilence = ((Switch) findViewById(R.id.switchIgnoreSilenceMode)).isChecked();
            boolean ignoreVibrateMode = ((Switch) findViewById(R.id.switchIgnoreVibrateMode)).isChecked();
            boolean ignoreRingMode = ((Switch) findViewById(R.id.switchIgnoreRingMode)).isChecked();

            // Same parsing rule as the test: text that isn't a whole number saves a count of 0,
            // which also becomes the vibrate repeat below.
            int fixedTimes = 0;

            try {
                fixedTimes = Integer.parseInt(((EditText) findViewById(R.id.editTextRemindFixed))
                        .getText().toString());
            } catch (Exception ex) {
            }

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            // Every control is copied into the edited object before preferences are saved. The
            // start and end periods were already set by the pickers.
            application.setRemindAlways(remindAlways);
            application.setRemindInterval(0, true);
            application.setBandColour(bandColour);
            application.setDisabled(disableSwitch);
            application.setRepeat_v2(1);
            application.setMode_v2(getModeSelection());
            application.setRemindMode_v2(getRemindModeSelection());
            application.setRemindFixed_v2(fixedTimes);
            application.setFlashMode(3);
            application.setIgnoreRingMode(ignoreRingMode);
            application.setIgnoreVibrateMode(ignoreVibrateMode);
            application.setIgnoreSilenceMode(ignoreSilence);
            application.setVibrateRepeat(fixedTimes);

            // If anything above throws, setResult and finish are skipped, the error is logged and
            // the screen stays open.
            userPreferences.savePreferences(getApplicationContext());

            // Result code 10002, with an intent whose action is the same string, tells the caller
            // that settings were saved.
            setResult(10002, new Intent("10002"));
            finish();
        } catch (Exception ex) {
            Log.e(tag, ex.toString());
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
        // BACK opens a save prompt instead of leaving. Yes saves and finishes, No finishes without
        // saving, and super.onKeyDown is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveSettings();
                            dialog.dismiss();
                            // saveSettings finishes on success already; this finish() also closes
                            // the screen when saving failed.
                            finish();
                        }

                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                // The first BACK event the dialog sees only clears backPressed. A
                                // later one dismisses the dialog and finishes without saving.
                                // Returning false leaves the key to the dialog's own handling as
                                // well.
                                if (dialog != null && !backPressed) {
                                    dialog.dismiss();
                                    finish();
                                } else
                                    backPressed = false;
                            }
                            return false;
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Derives the bar colour from bandColour, capping saturation and value at 0.85 so the bars are
     * never a glaring colour.
     */
    private void applyColourTheme() {
        // The starting values are overwritten by colorToHSV; the array only needs a length of
        // three.
        float[] hsv = new float[]{0f, 0f, 1f};
        Paint paint = new Paint();
        Color.colorToHSV(bandColour, hsv);

        // Each component is capped at 0.85; neither is raised. White (0, 0, 1) becomes
        // (0, 0, 0.85), a grey of about RGB 217, 217, 217.
        if (hsv[1] > 0.85f || hsv[2] > 0.85f) {
            hsv[1] = Math.min(hsv[1], 0.85f);
            hsv[2] = Math.min(hsv[2], 0.85f);
        }

        // HSVToColor returns an opaque colour, so any alpha in bandColour is not carried over.
        int newColor = Color.HSVToColor(hsv);

        CommonHelper.setWindowColor(this.getWindow(), newColor);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(newColor);

        // Every view tagged IconBack inside scrollViewMain gets the same colour as the toolbar and
        // window.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.scrollViewMain);
        ArrayList<View> list = CommonHelper.findViewsByTag(viewGroup, "IconBack");

        for (View childView : list) {
            childView.setBackgroundColor(newColor);
        }
    }

    private void updateTimeFieldsEnabled() {
        Switch switchRemindAlways = (Switch) findViewById(R.id.switchRemindAlways);
        EditText startField = (EditText) findViewById(R.id.startTimeTextField);
        EditText endField = (EditText) findViewById(R.id.endTimeTextField);

        // With remind always on, both time fields are disabled, so their pickers can't be opened;
        // turning the switch off enables them again.
        if (switchRemindAlways.isChecked()) {
            startField.setEnabled(false);
            endField.setEnabled(false);
        } else {
            startField.setEnabled(true);
            endField.setEnabled(true);
        }
    }

    private int getRemindModeSelection() {
        Spinner spinner = (Spinner) findViewById(R.id.spinnerRemindMode);
        // Both getters return the raw spinner position, which is -1 (AdapterView.INVALID_POSITION)
        // when nothing is selected; callers store that value as it is.
        return spinner.getSelectedItemPosition();
    }

    private int getModeSelection() {
        Spinner spinner = (Spinner) findViewById(R.id.spinnerMode);
        return spinner.getSelectedItemPosition();
    }
}
