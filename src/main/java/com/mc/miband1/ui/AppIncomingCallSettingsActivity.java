/*
 * Shows and edits the incoming-call alert settings held in one Application object: the
 * always-remind switch and the time window, the disabled switch, the vibration pattern and repeat
 * count, the ignore-ring, vibrate and silent switches, and the band LED colour. onCreate loads the
 * object, either new or from UserPreferences, and fills every widget from it. The time pickers
 * write into the object at once, and the colour picker changes only the bandColour field. The
 * other widgets are read only when saveSettings copies them into the object, saves the preferences
 * and finishes with a result. The up arrow saves straight away, the back key asks first, and the
 * test action sends a one-off notification built from the current colour and pattern.
 */
package com.mc.miband1.ui;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.palette.graphics.Palette;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.mc.miband1.ui.colorpicker.ColorPickListener;
import com.mc.miband1.ui.colorpicker.ColorPickerDialog;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class AppIncomingCallSettingsActivity extends AppCompatActivity {

    /**
     * Simple class name, used only as the log tag when saving fails.
     */
    private final String tag = getClass().getSimpleName();

    /**
     * The settings object being edited. The time listeners and saveSettings change it in place.
     */
    private Application application;
    private Palette palette;
    /**
     * Colour chosen for the band LED, shared by the preview, the test notification and
     * saveSettings. It is stored in the application only on save.
     */
    private int bandColour;
    /**
     * Always a 24-hour pattern, so a time picked as 7:05 PM is shown as "19:05" even when the
     * picker uses a 12-hour clock.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Lets the back-key dialog ignore the first back event it receives, so that event cannot also
     * close the screen.
     */
    private boolean saveDialogShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonHelper.applyLanguage(getBaseContext());

        // Keeps the soft keyboard closed when the screen opens, even though the time fields are
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        String mAppName = getIntent().getStringExtra("packageName");

        setContentView(R.layout.activity_app_incomingcall_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no "isNew" extra the stored incoming-call settings are edited, and the
        // "packageName" extra is used only for a new object.
        boolean isNew = getIntent().getBooleanExtra("isNew", false);

        if (isNew) {
            application = new Application(mAppName);
        } else {
            application = UserPreferences.getInstance(getApplicationContext()).getAppCallIncoming();
        }


        // Only the incoming-call subtype supplies an icon for the action bar.
        if (application instanceof ApplicationCallIncoming) {
            Drawable icon = CommonHelper.resizeDrawable(getBaseContext(), ((ApplicationCallIncoming)application).getIcon(this), 32, 32);
            getSupportActionBar().setIcon(icon);
        }

        getSupportActionBar().setTitle(application.getAppName());

        final Switch sRemindAlways = (Switch) findViewById(R.id.switchRemindAlways);
        sRemindAlways.setChecked(application.isRemindAlways());
        sRemindAlways.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRemindAlwaysState();
            }
        });
        // Run once here so the time fields start enabled or disabled to match the stored switch
        // state.
        updateRemindAlwaysState();

        // A stored colour of 0 means none has been chosen. With no palette set, the default is
        // white.
        bandColour = (application.getBandColour() != 0) ? application.getBandColour() : (palette != null ? palette.a(palette.b(Color.WHITE)) : Color.WHITE);
        updateColorPreview();

        new android.text.format.DateFormat();
        final boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(this);


        final EditText etStartTime = (EditText) findViewById(R.id.startTimeTextField);
        final EditText etEndTime = (EditText) findViewById(R.id.endTimeTextField);

        // Both fields show the stored window as HH:mm text, and the listeners below keep the text
        // and the object in step.
        etStartTime.setText(timeFormat.format(application.getStartPeriodDate()));
        etEndTime.setText(timeFormat.format(application.getEndPeriodDate()));

        findViewById(R.id.startTimeTextField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog tp = new TimePickerDialog(AppIncomingCallSettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The calendar starts at the current date and time, and only hour, minute
                        // and second are replaced, so the date part and milliseconds come from the
                        // moment of picking.
                        GregorianCalendar newTime = new GregorianCalendar();
                        newTime.set(GregorianCalendar.HOUR_OF_DAY, hourOfDay);
                        newTime.set(GregorianCalendar.MINUTE, minute);
                        newTime.set(GregorianCalendar.SECOND, 0);
                        etStartTime.setText(timeFormat.format(newTime.getTime()));
                        application.setStartPeriod(newTime);
                    }
                }, application.getStartPeriod().get(GregorianCalendar.HOUR_OF_DAY), application.getStartPeriod().get(GregorianCalendar.MINUTE), is24HourFormat);
                tp.show();
            }
        });
        findViewById(R.id.endTimeTextField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog tp = new TimePickerDialog(AppIncomingCallSettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Same steps as the start picker, but for the end of the window.
                        GregorianCalendar newTime = new GregorianCalendar();
                        newTime.set(GregorianCalendar.HOUR_OF_DAY, hourOfDay);
                        newTime.set(GregorianCalendar.MINUTE, minute);
                        newTime.set(GregorianCalendar.SECOND, 0);
                        etEndTime.setText(timeFormat.format(newTime.getTime()));
                        application.setEndPeriod(newTime);
                    }
                }, application.getEndPeriod().get(GregorianCalendar.HOUR_OF_DAY), application.getEndPeriod().get(GregorianCalendar.MINUTE), is24HourFormat);
                tp.show();
            }
        });

        Switch sDisabled = (Switch) findViewById(R.id.switchDisabled);
        sDisabled.setChecked(application.isDisabled());

        final EditText etRepeatVibrationFor = (EditText) findViewById(R.id.editTextRepeatVibrationFor);
        etRepeatVibrationFor.setText(String.valueOf(application.getVibrateRepeat()));

        //spinnerVibrationPattern
        final Spinner sVibrationPattern = (Spinner) findViewById(R.id.spinnerVibrationPattern);
        int vibrateMode = application.getVibrateMode();
        // A stored mode past the end of the spinner list falls back to the first item. With 4
        // items, a stored mode of 5 selects position 0.
        if (vibrateMode >= sVibrationPattern.getAdapter().getCount())
            vibrateMode = 0;
        sVibrationPattern.setSelection(vibrateMode);
        sVibrationPattern.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs on every selection, including the one set above, so the repeat field shows
                // or hides to match the pattern.
                updateVibrationUi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        updateVibrationUi();


        // Ignore ring mode
        Switch ignoreringmode = (Switch) findViewById(R.id.switchIgnoreRingMode);
        ignoreringmode.setChecked(application.isIgnoreRingMode());

        // Ignore vibrate mode
        Switch ignorevibratemode = (Switch) findViewById(R.id.switchIgnoreVibrateMode);
        ignorevibratemode.setChecked(application.isIgnoreVibrateMode());

        // Ignore silent mode
        Switch ignoresilentmode = (Switch) findViewById(R.id.switchIgnoreSilenceMode);
        ignoresilentmode.setChecked(application.isIgnoreSilenceMode());


        // Tapping the colour preview opens the colour picker through the listener field declared
        // further down.
        findViewById(R.id.colorLEDPreview).setOnClickListener(ledPreviewClickListener);

        // Hide the PRO badges for this band type
        if (BandHelper.getBandType(this, false) == 2098) {
            findViewById(R.id.imageViewPROBand1).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand2).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand3).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand4).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand5).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand6).setVisibility(View.GONE);
        }

    }

    /**
     * Only pattern position 2 shows the repeat-count field, and positions 0, 1 and 3 hide it. Any
     * other position leaves its visibility as it was, including -1 when nothing is selected.
     */
    private void updateVibrationUi() {
        switch (getVibrationPatternPosition()) {
            case 0:
                findViewById(R.id.relativeVibrationFor).setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.relativeVibrationFor).setVisibility(View.GONE);
                break;
            case 2:
                findViewById(R.id.relativeVibrationFor).setVisibility(View.VISIBLE);
                break;
            case 3:
                findViewById(R.id.relativeVibrationFor).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow saves without asking, unlike the back key, which asks first.
        boolean result = true;
        switch (item.getItemId()) {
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

    private void sendTestNotification() {

        // A local object that hides the field, so testing never changes the settings being edited.
        Application application = new Application();
        // Adding the current time in milliseconds gives each test a package name different from
        // the last one.
        application.setPackageName("test" + (new Date()).getTime());
        application.setAppName("Test");
        application.setRemindInterval(0, true);
        application.setBandColour(bandColour);
        application.setFlashMode(1);
        application.setFlashNumber(1);
        application.setFlashLength(2000, true);
        application.setFlashDelay(0, true);
        application.setRepeat(1);
        // The pattern comes from the spinner as it is now, not from the saved settings, so an
        // unsaved choice can be tried. The flash and vibration timings below are fixed values.
        application.setVibrateMode(getVibrationPatternPosition());
        application.setVibrateLength(900, true);
        application.setVibrateDelay(0, true);
        application.setVibrateNumber(1);
        application.setInitialDelay(0);
        application.setVibrateRepeat(1);

        Intent i = new Intent("com.mc.miband.notifyBand");
        // The object is passed as a Serializable extra on an intent with the notify action and
        // handed to CommonHelper.sendIntent.
        i.putExtra("app", (Serializable) application);

        CommonHelper.sendIntent(getApplicationContext(), i);
    }

    private void saveSettings() {
        try {
            Switch sRemindAlways = (Switch) findViewById(R.id.switchRemindAlways);
            Switch sDisabled = (Switch) findViewById(R.id.switchDisabled);
            Switch sIgnoreSilenceMode = (Switch) findViewById(R.id.switchIgnoreSilenceMode);
            Switch sIgnoreVibrateMode = (Switch) findViewById(R.id.switchIgnoreVibrateMode);
            Switch sIgnoreRingMode = (Switch) findViewById(R.id.switchIgnoreRingMode);

            // Used when the field is empty or not a whole number, because the parse exception is
            // caught and dropped.
            int repeatVibrationFor = 10;
            try {
                EditText editTextRepeatVibrationFor = (EditText) findViewById(R.id.editTextRepeatVibrationFor);
                repeatVibrationFor = Integer.parseInt(editTextRepeatVibrationFor.getText().toString());
            } catch (Exception ex) { }

            boolean rem = sRemindAlways.isChecked();
            boolean disabled = sDisabled.isChecked();
            boolean ignoreSilentMode = sIgnoreSilenceMode.isChecked();
            boolean ignoreVibrateMode = sIgnoreVibrateMode.isChecked();
            boolean ignoreRingMode = sIgnoreRingMode.isChecked();

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            application.setRemindAlways(rem);
            application.setRemindInterval(0, true);
            application.setBandColour(bandColour);
            application.setDisabled(disabled);
            // The spinner position is stored directly as the vibration mode, which is why onCreate
            // selects the stored mode by index.
            application.setVibrateMode(getVibrationPatternPosition());
            // Each save writes these fixed flash mode and remind interval values, whatever was
            // stored before.
            application.setFlashMode(3);
            application.setIgnoreRingMode(ignoreRingMode);
            application.setIgnoreVibrateMode(ignoreVibrateMode);
            application.setIgnoreSilenceMode(ignoreSilentMode);
            application.setVibrateRepeat(repeatVibrationFor);

            // Writes the preferences after the setters have changed the object in place.
            userPreferences.savePreferences(getApplicationContext());

            // The result reaches the calling activity only on a successful save. Any exception is
            // logged, and the screen then stays open.
            setResult(10002, new Intent("10002"));
            finish();
        } catch (Exception ex) {
            Log.e(tag, ex.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = true;

        // The back key is handled here without calling the superclass, and returning false does
        // not close the screen. Only the dialog's buttons or its key listener call finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reset before each dialog so the dialog again skips the first back event it receives.
            saveDialogShown = true;
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveSettings();
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {
                            // The first back event in the dialog only clears the flag. A later one
                            // dismisses the dialog and finishes without saving. Returning false
                            // leaves the event to the dialog's own handling.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                if (dialog != null && !saveDialogShown) {
                                    dialog.dismiss();
                                    finish();
                                } else {
                                    saveDialogShown = false;
                                }
                            }
                            return false;
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        // "No" closes the screen without saving, so changes to the time window,
                        // made in place on the object, are not written to preferences.
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();

            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void updateColorPreview() {
        ImageView imageView = (ImageView) findViewById(R.id.colorLEDPreview);
        // Clears the view background to transparent so only the drawn circle shows.
        imageView.setBackgroundColor(0);

        int diameter = 50;

        float[] hsv = new float[3];
        hsv[0] = hsv[1] = 0;
        hsv[2] = 1;

        Paint p = new Paint();
        // Going through HSV and back drops the alpha channel, because HSVToColor returns an opaque
        // colour. A translucent band colour is therefore drawn fully opaque.
        Color.colorToHSV(bandColour, hsv);
        p.setColor(Color.HSVToColor(hsv));

        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);

        // A 50dp square bitmap. The circle is centred at 25dp with a 25dp radius, so it fills the
        // square edge to edge.
        Bitmap bmp = Bitmap.createBitmap(CommonHelper.dpToPx(this, 50), CommonHelper.dpToPx(this, 50), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bmp);
        cv.drawCircle(CommonHelper.dpToPx(this, diameter / 2), CommonHelper.dpToPx(this, diameter / 2), CommonHelper.dpToPx(this, diameter / 2), p);

        imageView.setImageDrawable(new BitmapDrawable(getResources(), bmp));

        // The toolbar, status bar and "IconBack" views get saturation and value each capped at
        // 0.85. The preview circle above keeps the full colour. For example, white (0, 0, 1)
        // becomes (0, 0, 0.85), a light grey.
        if (hsv[1] > 0.85f || hsv[2] > 0.85f) {
            hsv[1] = Math.min(hsv[1], 0.85f);
            hsv[2] = Math.min(hsv[2], 0.85f);
        }

        int color = Color.HSVToColor(hsv);
        CommonHelper.setStatusBarColor(getWindow(), color);
        findViewById(R.id.toolbar).setBackgroundColor(color);

        // Every view tagged "IconBack" under the main scroll view gets the same capped colour as
        // the toolbar.
        for (View v : CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.scrollViewMain), "IconBack")) {
            v.setBackgroundColor(color);
        }
    }

    private void updateRemindAlwaysState() {
        final Switch sRemindAlways = (Switch) findViewById(R.id.switchRemindAlways);

        EditText etStartTime = (EditText) findViewById(R.id.startTimeTextField);
        EditText etEndTime = (EditText) findViewById(R.id.endTimeTextField);

        // Disabled fields don't fire their click listeners, so the time pickers can't open while
        // always-remind is on. The stored times are kept.
        if (sRemindAlways.isChecked()) {
            etStartTime.setEnabled(false);
            etEndTime.setEnabled(false);
        } else {
            etStartTime.setEnabled(true);
            etEndTime.setEnabled(true);
        }
    }

    /**
     * Created with the activity, before onCreate attaches it to the preview. A picked colour
     * changes bandColour and repaints at once, but is saved only by saveSettings.
     */
    private View.OnClickListener ledPreviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ColorPickListener listener = new ColorPickListener() {
                @Override
                public void onColorPicked(int color) {
                    bandColour = color;
                    updateColorPreview();
                }
            };
            // The picker opens at the colour currently chosen, not the saved one.
            ColorPickerDialog.show(AppIncomingCallSettingsActivity.this, bandColour, listener);
        }
    };

    /**
     * Reads the spinner each time it is called, so callers always get the current selection, or -1
     * if nothing is selected.
     */
    private int getVibrationPatternPosition() {
        return ((Spinner) findViewById(R.id.spinnerVibrationPattern)).getSelectedItemPosition();
    }


}
