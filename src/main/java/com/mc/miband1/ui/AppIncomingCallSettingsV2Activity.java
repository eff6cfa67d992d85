/*
 * Shows and edits one Application record's call alert settings: it is built fresh from the
 * "packageName" extra when "isNew" is set, otherwise taken from
 * UserPreferences.getAppCallIncoming(). onCreate fills the switches and time fields from that
 * object, and the time pickers write start and end times straight back to it. saveSettings copies
 * the switch states and fixed values onto it, persists the preferences and finishes; it runs from
 * the toolbar up button or from "yes" in the back-key dialog. The test menu item broadcasts a
 * separate Application that shares only the current bandColour.
 */
package com.mc.miband1.ui;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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

public class AppIncomingCallSettingsV2Activity extends AppCompatActivity {
    private Application application;
    /**
     * Tag for the error log written when saveSettings fails.
     */
    private final String logTag = this.getClass().getSimpleName();
    private int bandColour;
    /**
     * Always 24-hour text whatever the device setting: 9:05 PM shows as "21:05". The pickers
     * follow the device setting instead.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Set true each time the back dialog opens; the dialog's key listener clears it and then reads
     * it to decide when to close.
     */
    private boolean keyBackPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonHelper.prepareContext(getBaseContext());

        // Keeps the soft keyboard hidden on entry, since the time fields are edited through
        // pickers rather than by typing.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Only used when a new Application is built; an existing one is read from preferences.
        String packageName = getIntent().getStringExtra("packageName");

        setContentView(R.layout.activity_app_incomingcall_settings_v2);

        Toolbar topToolBar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(topToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // In the else branch the object edited and saved is the one returned by the preferences
        // singleton.
        if(getIntent().getBooleanExtra("isNew", false))
            application = new Application(packageName);
        else
            application = UserPreferences.getInstance(getApplicationContext()).getAppCallIncoming();

        // Only an ApplicationCallIncoming has its own icon; any other Application gets the system
        // default activity icon. Either one is scaled to 32 by 32 for the action bar.
        Drawable iconL = application instanceof ApplicationCallIncoming
                ? ((ApplicationCallIncoming)application).getIcon(this)
                : getPackageManager().getDefaultActivityIcon();
        Drawable iconS = CommonHelper.resizeDrawable(this.getBaseContext(), iconL, 32, 32);

        getSupportActionBar().setIcon(iconS);
        getSupportActionBar().setTitle(application.getAppName());

        ((Switch)findViewById(R.id.switchRemindAlways)).setChecked(application.isRemindAlways());
        ((Switch)findViewById(R.id.switchRemindAlways)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTimeFieldsEnabled();
            }
        });

        // Sets the time fields' enabled state to match the switch's starting value; afterwards
        // only the click listener updates it.
        updateTimeFieldsEnabled();

        // -1 is 0xFFFFFFFF, opaque white. applyThemeColour, the test alert and the save all use
        // this value.
        bandColour = -1;

        applyThemeColour();

        new android.text.format.DateFormat();

        // Read once here and shared by both pickers; it must be final for the anonymous listeners
        // to use it.
        final boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(this);

        ((EditText)findViewById(R.id.startTimeTextField)).setText(timeFormat.format(application.getStartPeriodDate()));
        ((EditText)findViewById(R.id.endTimeTextField)).setText(timeFormat.format(application.getEndPeriodDate()));

        // The picker opens at the stored start hour and minute, not at the text shown in the
        // field.
        findViewById(R.id.startTimeTextField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AppIncomingCallSettingsV2Activity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // A new calendar holds the current date and time, so only hour, minute and
                        // second are replaced; the date stays today and milliseconds keep their
                        // current value.
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        ((EditText)findViewById(R.id.startTimeTextField)).setText(timeFormat.format(calendar.getTime()));
                        // Stored on the object immediately, before any save; choosing "no" on the
                        // back dialog does not undo it in memory.
                        application.setStartPeriod(calendar);
                    }
                }, application.getStartPeriod().get(Calendar.HOUR_OF_DAY), application.getStartPeriod().get(Calendar.MINUTE), is24HourFormat).show();
            }
        });

        findViewById(R.id.endTimeTextField).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(AppIncomingCallSettingsV2Activity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        GregorianCalendar calendar = new GregorianCalendar();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, 0);
                        ((EditText)findViewById(R.id.endTimeTextField)).setText(timeFormat.format(calendar.getTime()));
                        application.setEndPeriod(calendar);
                    }
                }, application.getEndPeriod().get(Calendar.HOUR_OF_DAY), application.getEndPeriod().get(Calendar.MINUTE), is24HourFormat).show();
            }
        });

        ((Switch)findViewById(R.id.switchDisabled)).setChecked(application.isDisabled());
        ((Switch)findViewById(R.id.switchIgnoreRingMode)).setChecked(application.isIgnoreRingMode());
        ((Switch)findViewById(R.id.switchIgnoreVibrateMode)).setChecked(application.isIgnoreVibrateMode());
        ((Switch)findViewById(R.id.switchIgnoreSilenceMode)).setChecked(application.isIgnoreSilenceMode());

        // Any other status value leaves all five images visible.
        if(BandHelper.getStatus(this, false) == 2098)
        {
            findViewById(R.id.imageViewPROBand3).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand4).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand5).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand6).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand7).setVisibility(View.GONE);
        }

    }

    /**
     * The home arrow saves instead of simply closing, and saveSettings itself finishes the
     * activity. Other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_app_test:
                sendTestNotification();
                break;
            case android.R.id.home:
                saveSettings();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void sendTestNotification() {
        // A throwaway object that is never stored; only its band colour comes from this screen.
        Application appTest = new Application();

        // Appending the current time in milliseconds gives each test a package name that differs
        // from earlier tests, such as "incomingCallTest" followed by a 13-digit number.
        appTest.setPackageName("incomingCallTest" + new Date().getTime());
        appTest.setAppName("incomingCallTest");
        appTest.setRemindInterval(0, true);
        appTest.setBandColour(bandColour);
        appTest.setFlashMode(1);

        appTest.setFlashNumber(1);
        appTest.setFlashLength(2000, true);
        appTest.setFlashDelay(0, true);
        appTest.setRepeat(1);
        appTest.setRepeat_v2(1);
        appTest.setVibrateLength(900, true);
        appTest.setVibrateDelay(0, true);
        appTest.setVibrateNumber(1);
        appTest.setInitialDelay(0);
        appTest.setVibrateRepeat(1);

        Intent sendIntent = new Intent("com.mc.miband.notifyBand");
        // The cast picks the Serializable overload of putExtra, so the receiver reads the object
        // back from the "app" extra.
        sendIntent.putExtra("app", (Serializable)appTest);

        CommonHelper.sendInternalBroadcast(this.getApplicationContext(), sendIntent);
    }

    /**
     * Reads all switches first, then writes them along with fixed values: remind interval 0,
     * repeat_v2 1, flash mode 3. Any exception is only logged, leaving the activity open with no
     * result set.
     */
    private void saveSettings()
    {
        try {
            boolean newRemindAlways = ((Switch)findViewById(R.id.switchRemindAlways)).isChecked();
            boolean newIsDisabled = ((Switch)findViewById(R.id.switchDisabled)).isChecked();
            boolean newSilenceMode = ((Switch)findViewById(R.id.switchIgnoreSilenceMode)).isChecked();
            boolean newVibrateMode = ((Switch)findViewById(R.id.switchIgnoreVibrateMode)).isChecked();
            boolean newRingMode = ((Switch)findViewById(R.id.switchIgnoreRingMode)).isChecked();

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            application.setRemindAlways(newRemindAlways);
            application.setRemindInterval(0, true);
            application.setBandColour(bandColour);
            application.setDisabled(newIsDisabled);
            application.setRepeat_v2(1);
            application.setFlashMode(3);

            application.setIgnoreRingMode(newRingMode);
            application.setIgnoreVibrateMode(newVibrateMode);
            application.setIgnoreSilenceMode(newSilenceMode);

            userPreferences.savePreferences(getApplicationContext());

            // Result code 10002 tells the calling activity that settings were saved.
            setResult(10002, new Intent("10002"));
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

    /**
     * Back never closes the activity directly; it always opens the save dialog, and only the
     * dialog's buttons or a later back press finish it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyBackPending = true;

            // Each back press on the activity builds and shows a new dialog.
            new AlertDialog.Builder(AppIncomingCallSettingsV2Activity.this, R.style.Theme_AppCompat_Dialog)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(R.string.yes), new AlertDialog.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveSettings();
                            dialog.dismiss();
                            finish();
                        }})
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode,
                                             KeyEvent event) {
                            // The event action is not checked, so a key-down and a key-up each
                            // count as one event here.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                // The first back press only arms the dialog; the next one closes it
                                if (dialog != null && !keyBackPending) {
                                    dialog.dismiss();
                                    finish();
                                } else
                                    keyBackPending = false;
                            }
                            // Returning false lets the dialog's own back handling still run after
                            // this listener.
                            return false;
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
            // Returning false without calling super keeps the default back handling from finishing
            // the activity while the dialog is shown.
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Derives one colour from bandColour and paints the status bar, the toolbar and every view
     * tagged "IconBack" inside the main scroll view with it. The Paint only carries the converted
     * colour.
     */
    private void applyThemeColour()
    {
        float[] hsv = new float[3];
        Paint p = new Paint();

        Color.colorToHSV(bandColour, hsv);

        // Saturation and value are each capped at 0.85. For the default bandColour -1 (opaque
        // white, HSV 0,0,1), this gives HSV 0,0,0.85, roughly RGB 217,217,217. A colour with
        // saturation 0.2 and value 0.9 keeps saturation 0.2.
        if(hsv[1] > 0.85f || hsv[2] > 0.85f) {
            hsv[1] = Math.min(hsv[1], 0.85f);
            hsv[2] = Math.min(hsv[2], 0.85f);
        }

        // HSVToColor sets alpha to 255, so the theme colour is always opaque.
        p.setColor(Color.HSVToColor(hsv));

        CommonHelper.setStatusBarColor(getWindow(), p.getColor());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(p.getColor());

        for(View r : CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.scrollViewMain), "IconBack"))
            r.setBackgroundColor(p.getColor());
    }

    /**
     * The time fields are enabled only when remind-always is off; when it is on they ignore taps
     * and their pickers cannot open.
     */
    private void updateTimeFieldsEnabled()
    {
        Switch switchRemindAlways = ((Switch)findViewById(R.id.switchRemindAlways));
        EditText startTimeTextField = ((EditText)findViewById(R.id.startTimeTextField));
        EditText endTimeTextField = ((EditText)findViewById(R.id.endTimeTextField));

        if(switchRemindAlways.isChecked())
        {
            startTimeTextField.setEnabled(false);
            endTimeTextField.setEnabled(false);
        }
        else
        {
            startTimeTextField.setEnabled(true);
            endTimeTextField.setEnabled(true);
        }
    }

}
