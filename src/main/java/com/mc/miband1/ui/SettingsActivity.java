/*
 * Shows a two-tab settings screen that copies values from the shared UserPreferences instance into
 * switches, spinners and text fields, and writes them back in saveSettings when the user taps the
 * toolbar home button or answers yes to the back-key prompt. A broadcast receiver, registered in
 * onResume and removed in onPause, takes firmware-version replies and import-progress ticks and
 * updates views on the UI thread. Backup export, backup import and erase-all call the app's
 * content provider, with export and import doing the work on worker threads. A finished import or
 * erase restarts MainActivity with an "Exit me" extra and then finishes this activity. The
 * userPreferences field is shared by the UI and those threads, and an import replaces it with the
 * reloaded singleton.
 */
package com.mc.miband1.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.mc.miband1.R;
import com.mc.miband1.helper.MiFitHelper;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.BandHelper;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.WidgetHelper;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import com.mc.miband1.ui.colorpicker.ColorPickListener;
import com.mc.miband1.ui.colorpicker.ColorPickerDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

/**
 * Each change except wear location and the sleeping-time values is kept only in the widgets until
 * saveSettings copies it into userPreferences and persists it. Wear location is written and
 * broadcast as soon as it is picked. The sleeping-time pickers change the in-memory preferences at
 * once but are not saved by themselves.
 */
public class SettingsActivity extends AppCompatActivity
{
    /**
     * Log tag built from the runtime class name; only the error log in saveSettings uses it.
     */
    private final String tag = getClass().getSimpleName();
    private final DateFormat timeFormat = new SimpleDateFormat("hh:mm aa");

    /**
     * Set to the singleton in onCreate and read by nearly every method. The export listener
     * fetches the singleton again, and both import threads replace this field after reloading the
     * preferences from a file.
     */
    private UserPreferences userPreferences;
    /**
     * One-element placeholder until populateSettings loads the languages resource array;
     * saveSettings maps the language spinner position back to a code through this array, so
     * populateSettings must run first.
     */
    private String[] languages = new String[1];

    /**
     * Registered only between onResume and onPause, so replies that arrive while the screen is
     * paused are not seen here.
     */
    private final BroadcastReceiver firmwareReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            String action = intent.getAction();

            // Firmware read reply: the version string and, when present, the raw device-info bytes
            // are stored in the singleton and then persisted.
            if( "com.mc.miband.READ_FIRMWARE_OK".equals(action) )
            {
                String data = intent.getStringExtra( "version" );
                if( data!=null )
                {
                    data = intent.getStringExtra( "version" );
                    UserPreferences.getInstance(getApplicationContext()).setFirmwareVersion(data);
                    // Device info is stored only when the "data" extra is present, so a reply
                    // without it keeps the previously stored bytes.
                    if (intent.getByteArrayExtra("data") != null)
                        UserPreferences.getInstance(getApplicationContext()).setDeviceInfo(intent.getByteArrayExtra("data"));
                    // Saving after both setters persists the version and the device info together.
                    UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
                    // The TextView refresh is passed through runOnUiThread so that it always
                    // touches the view on the UI thread.
                    runOnUiThread( new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            updateFirmwareVersionView();
                        }
                    });
                }
            }
            else if( "com.mc.miband.uiSettingsImportProgress".equals(action) )
            {

                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // The dialog is null until importSettings has run once, so a tick that
                        // arrives before any import is ignored.
                        if (importProgressDialog != null)
                            importProgressDialog.incrementProgressBy(20);
                    }
                });
            }
        }
    };

    /**
     * Asks for confirmation, then deletes one settings backup file, resets the stored preferences,
     * wipes the provider database and restarts the main screen.
     */
    private View.OnClickListener eraseAllClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            new AlertDialog.Builder(SettingsActivity.this,R.style.Theme_AppCompat_Dialog)
                    .setMessage( getString(R.string.settings_erase_all_confirm) )
                    .setTitle( getString(R.string.confirm) )
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/miband/mibandnotify");
                                    // mkdirs creates the app folder if it is missing, so the File
                                    // objects below resolve inside it.
                                    file.mkdirs();

                                    // When settingspro.bak exists, only that file is deleted.
                                    // Otherwise settingsfree.bak is deleted, and the delete of the
                                    // missing pro file below does nothing.
                                    File file_pro = new File(file, "settingspro.bak");
                                    if (!file_pro.exists())
                                    {
                                        File file_free = new File(file, "settingsfree.bak");
                                        file_free.delete();
                                    }
                                    file_pro.delete();

                                    try
                                    {
                                        // A newly constructed UserPreferences, not the singleton,
                                        // is saved over the stored preferences. A failure is only
                                        // printed, and the database wipe and restart below still
                                        // run.
                                        UserPreferences userPreferences = new UserPreferences(getBaseContext());
                                        userPreferences.savePreferences(getApplicationContext());
                                    }catch (Exception ce){ ce.printStackTrace(); }

                                    // Provider method call that clears every stored record; the
                                    // null extras mean no options are sent.
                                    getContentResolver().call( Uri.parse( "content://com.mc.miband.DBProvider" ), "/delete/all", null, null );
                                    Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                                    // FLAG_ACTIVITY_CLEAR_TOP together with the "Exit me" extra
                                    // sends MainActivity the signal that it reads to close itself
                                    // after the reset.
                                    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                                    intent.putExtra( "Exit me", true );
                                    startActivity(intent);

                                    finish();
                                }
                            }
                    )
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                    dialog.dismiss();
                                }
                            }
                    ).show();
        }
    };

    /**
     * Broadcasts a firmware version request, then refreshes the version label after a fixed
     * 2-second wait, whether or not a reply has arrived. A reply that arrives later refreshes the
     * label again through firmwareReceiver.
     */
    private View.OnClickListener firmwareCheckClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            CommonHelper.sendBroadcast(getApplicationContext(),new Intent( "com.mc.miband.firmwareVersionRequest" ));

            // The sleep runs on a separate thread so the UI thread is not blocked; only the final
            // view update goes back to the UI thread.
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run() {

                    try
                    {
                        Thread.sleep( 2000 );
                    }
                    catch(InterruptedException e){}

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateFirmwareVersionView();
                        }
                    });
                }
            });
            thread.start();
        }
    };

    /**
     * Opens the colour picker at the current default LED colour; the picked colour goes into
     * userPreferences and the preview is redrawn.
     */
    private View.OnClickListener colorPreviewClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            ColorPickListener colorListener = new ColorPickListener()
            {
                @Override
                public void onColorPicked(int i)
                {
                    // This changes only the in-memory preferences; the colour is persisted the
                    // next time something saves the preferences.
                    userPreferences.setmBandColourDefault(i);
                    updateColorPreview();
                }
            };
            ColorPickerDialog.show( SettingsActivity.this, userPreferences.getmBandColourDefault(), colorListener );
        }
    };

    /**
     * A backup.nak file in the app folder is imported directly; only when none exists is a system
     * file chooser opened, with request code 10012, which onActivityResult expects.
     */
    private View.OnClickListener importBackupClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            File file = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/miband/mibandnotify" );
            file.mkdirs();

            File backupFile = new File( file, "backup.nak" );

            if( backupFile.exists() )
            {
                importSettings( backupFile.getAbsolutePath() );
            }
            else
            {

                Intent intent_open = new Intent(Intent.ACTION_GET_CONTENT);
                intent_open.setType("*/*");
                intent_open.addCategory(Intent.CATEGORY_OPENABLE);

                // Any MIME type is allowed, so the chosen file is checked only later, by its path
                // in importSettings.
                startActivityForResult(intent_open, 10012 );
            }
        }
    };

    /**
     * Builds an export bundle from the preferences, asks the provider to write the backup on a
     * worker thread, then offers backup.nak through a share chooser.
     */
    private View.OnClickListener exportBackupClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Toast.makeText( getApplicationContext(), R.string.settings_exporting_alert, Toast.LENGTH_LONG ).show();
            // Fetches the singleton again so that the export bundle reflects the current stored
            // instance.
            userPreferences = UserPreferences.getInstance(getApplicationContext());
            Thread thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Runs before the file check below, so backup.nak is looked for only after the
                    // provider call has returned.
                    getContentResolver().call(
                            Uri.parse("content://com.mc.miband.DBProvider"),
                            "/export/all",
                            null,
                            ContentProviderDB.buildExportBundle(userPreferences));

                    try
                    {
                        File sdcard = Environment.getExternalStorageDirectory();
                        File path = new File(sdcard.getAbsolutePath() + "/miband/mibandnotify");
                        path.mkdirs();
                        // Declared final because the UI-thread runnable below captures it.
                        final File backupFile = new File( path, "backup.nak" );

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");

                                intent.putExtra(Intent.EXTRA_SUBJECT, "Mi Band Notify backup settings file");

                                // The share intent is launched only when the file exists and is
                                // readable; otherwise a short "Attachment Error" toast is shown.
                                if (backupFile.exists() && backupFile.canRead())
                                {
                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + backupFile));
                                    startActivity(Intent.createChooser(intent, "Share your Mi Band Notify backup file on DropBox, Google Drive, GMail, ..."));
                                } else
                                    Toast.makeText(getApplicationContext(), "Attachment Error", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } catch (final Exception e)
                    {
                        // Any exception while preparing the share is shown on the UI thread using
                        // its message.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                CommonHelper.showError(getApplicationContext(), e.getMessage());
                            }
                        });
                    }

                    // The JSON data fields of the in-memory instance are reset to empty after the
                    // export and share attempt; they are not saved here.
                    userPreferences.setJsonStepsData("");
                    userPreferences.setJsonHeartMonitorData("");
                    userPreferences.setJsonWorkout("");
                    userPreferences.setJsonSleepData("");
                    userPreferences.setJsonSleepDayData("");
                    userPreferences.setJsonSleepIntervalData("");

                }
            });
            thread.start();
        }
    };

    /**
     * Builds the toolbar, two tabs and colours, hides rows that do not apply to the stored
     * firmware, then fills the widgets from preferences.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Keeps the soft keyboard hidden on entry even though the screen contains text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The language is applied before the layout is inflated.
        CommonHelper.applyLanguage( getBaseContext() );
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle( getResources().getString(R.string.settings) );

        TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec("tabBasics");
        spec.setContent(R.id.scrollViewBasics);
        spec.setIndicator( getString( R.string.app_preference_tab_basics ) );
        tabHost.addTab(spec);

        TabHost.TabSpec specUI = tabHost.newTabSpec("tabUI");
        specUI.setContent(R.id.scrollViewUI);
        specUI.setIndicator( getString( R.string.settings_ui ) );
        tabHost.addTab(specUI);

        // Sets each tab title to opaque white; the loop covers the two tabs added above.
        for( int i = 0; i < tabHost.getTabWidget().getChildCount(); i++ )
        {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor( Color.parseColor ("#FFFFFFFF") );
        }

        // The same teal is used for the status bar, the toolbar and the tab host.
        int color = Color.parseColor("#009688");
        CommonHelper.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);
        tabHost.setBackgroundColor(color);

        // Keeps the RGB of the teal and sets alpha to 30 of 255. For #009688 this gives argb(30,
        // 0, 150, 136), a faint tint behind both tab pages.
        color = Color.argb(30, Color.red(color), Color.green(color), Color.blue(color));

        findViewById( R.id.scrollViewBasics ).setBackgroundColor( color );
        findViewById( R.id.scrollViewUI ).setBackgroundColor( color );

        userPreferences = UserPreferences.getInstance(getApplicationContext());

        // The colour row is shown only for v0 firmware, and the button-mode separator and row only
        // for v2 firmware. If the instance were null, nothing would be hidden.
        if( userPreferences != null )
        {
            if ( !userPreferences.isV0Firmware())
            {
                findViewById(R.id.relativeColor).setVisibility(View.GONE);
            }
            if ( !userPreferences.isV2Firmware() )
            {
                findViewById(R.id.separatorButtonMode).setVisibility(View.GONE);
                findViewById(R.id.relativeButtonMode).setVisibility(View.GONE);
            }
        }

        // populateSettings also wires the click listeners and loads the languages array;
        // populateTabSwitches fills only the tab and bottom-bar switches.
        populateSettings();
        populateTabSwitches();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar back arrow saves without asking; saveSettings finishes the activity when
            // it succeeds.
            case android.R.id.home:
                saveSettings();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so any
        // failure here is swallowed.
        try
        {
            unregisterReceiver(firmwareReceiver);
        }
        catch (Exception ce)
        {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both the firmware reply and the import progress actions go to the same receiver, which
        // tells them apart by action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction( "com.mc.miband.READ_FIRMWARE_OK" );
        filter.addAction( "com.mc.miband.uiSettingsImportProgress" );

        registerReceiver(firmwareReceiver, filter);
    }


    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // The back key shows a save prompt. Yes saves and finishes, and no finishes without
        // saving; super is not called for this key, so the dialog buttons are what close the
        // activity.
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            new AlertDialog.Builder(this,R.style.Theme_AppCompat_Dialog).setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveSettings();
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();

            return false;
        }

        return super.onKeyDown( keyCode, event );
    }


    /**
     * Copies every stored value into its widget and attaches the listeners. Some switches show the
     * inverse of their stored flag, and saveSettings inverts them back.
     */
    private void populateSettings()
    {
        String macAddress = userPreferences.getMiBandMAC();
        // An empty stored MAC shows the "88:0F:10" prefix; saveSettings treats that text as an
        // empty MAC.
        if( macAddress.equals("") )
            macAddress = "88:0F:10";

        ((EditText) findViewById( R.id.editTextAutoSyncGFitPeriod )).setText(String.valueOf(userPreferences.getGfitAutoSyncPeriodInMillis() / 60000));

        ((EditText) findViewById( R.id.editTextMAC )).setText( macAddress );
        ((Switch) findViewById( R.id.switchAutoRefreshWidget ))
                .setChecked( userPreferences.isAutoRefreshWidget() );
        ((EditText) findViewById( R.id.editTextAutoRefreshWidgetPeriod ))
                .setText( String.valueOf( userPreferences.getAutoRefreshWidgetMinutes() ) );
        ((Switch) findViewById( R.id.switchDontRemindScreenOn ))
                .setChecked( !userPreferences.isRemindScreenOn() );
        ((Switch) findViewById( R.id.switchContinueRemindAfterUnlock ))
                .setChecked( userPreferences.isContinueRemindAfterUnlock() );
        ((Switch) findViewById( R.id.switchIgnoreAllNotificationScreenOn ))
                .setChecked( userPreferences.isIgnoreNotificationsScreenOn() );
        ((Switch) findViewById( R.id.switchIgnoreAllNotificationScreenUnlocked ))
                .setChecked( userPreferences.isIgnoreNotificationsScreenUnlocked() );

        ((Switch) findViewById( R.id.switchForegroundService )).setChecked( userPreferences.isForegroundService() );
        ((Switch) findViewById( R.id.switchCustomValues )).setChecked( userPreferences.isCustomValues() );
        ((Switch) findViewById( R.id.switchForceMode )).setChecked( userPreferences.isModeFirstNotificationTime() );
        ((Switch) findViewById( R.id.switchDisableUIEffects )).setChecked( userPreferences.isDisableUIEffects() );
        ((Spinner) findViewById( R.id.spinnerEarlyBirdMode )).setSelection( userPreferences.getEarlyBirdLevel(), false );

        Switch sw = ((Switch) findViewById( R.id.switchSleepingTime ));
        sw.setChecked( userPreferences.isSleepingTime() );

        // Toggling the switch enables or disables the two time fields right away; the call below
        // sets their starting state.
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                updateSleepingTimeFields();
            }
        });

        updateSleepingTimeFields();

        // Used only to choose 12- or 24-hour mode in the time pickers; the text fields always use
        // the local "HH:mm" format below.
        final boolean is24h = android.text.format.DateFormat.is24HourFormat(this);

        // This local format shadows the class field for every time text set in this method and in
        // its listeners.
        final DateFormat timeFormat = new SimpleDateFormat( "HH:mm" );

        ((EditText) findViewById( R.id.editTextSleepingTimeStart )).setText(timeFormat.format(userPreferences.getSleepingTimeStart().getTime()));
        ((EditText) findViewById( R.id.editTextSleepingTimeEnd )).setText( timeFormat.format(userPreferences.getSleepingTimeEnd().getTime()) );

        findViewById( R.id.editTextSleepingTimeStart ).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener( )
                {
                    public void onTimeSet( TimePicker view, int selectedHour, int selectedMinute )
                    {
                        // Starts from the current date and time and replaces only the hour and
                        // minute, so the date and the seconds come from the moment of picking.
                        GregorianCalendar time = new GregorianCalendar();
                        time.set(GregorianCalendar.HOUR_OF_DAY, selectedHour);
                        time.set(GregorianCalendar.MINUTE, selectedMinute);

                        ((EditText)findViewById( R.id.editTextSleepingTimeStart )).setText(timeFormat.format(time.getTime()));
                        // Stored in the in-memory preferences right away; it is persisted when
                        // saveSettings or another save runs.
                        userPreferences.setSleepingTimeStart( time );
                    }
                };

                // The picker opens at the stored start hour and minute.
                int hour = userPreferences.getSleepingTimeStart().get(GregorianCalendar.HOUR_OF_DAY);
                int minute = userPreferences.getSleepingTimeStart().get(GregorianCalendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(SettingsActivity.this, timePickerListener, hour, minute, is24h );
                timePickerDialog.show();
            }
        });

        findViewById( R.id.editTextSleepingTimeEnd ).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute)
                    {
                        // Same as the start picker: today's date with the picked hour and minute.
                        GregorianCalendar time = new GregorianCalendar();
                        time.set(GregorianCalendar.HOUR_OF_DAY, selectedHour);
                        time.set(GregorianCalendar.MINUTE, selectedMinute);

                        ((EditText)findViewById( R.id.editTextSleepingTimeEnd )).setText(timeFormat.format(time.getTime()));
                        // Stored in memory only, like the start time.
                        userPreferences.setSleepingTimeEnd( time );
                    }
                };

                int hour = userPreferences.getSleepingTimeEnd().get(GregorianCalendar.HOUR_OF_DAY);
                int minute = userPreferences.getSleepingTimeEnd().get(GregorianCalendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(SettingsActivity.this, timePickerListener, hour, minute, is24h);
                timePickerDialog.show();
            }
        });

        findViewById( R.id.buttonEraseAll ).setOnClickListener( eraseAllClickListener );
        findViewById( R.id.colorLEDPreview ).setOnClickListener( colorPreviewClickListener );
        updateColorPreview();

        findViewById( R.id.buttonCheckFirmwareVersion ).setOnClickListener( firmwareCheckClickListener );

        findViewById( R.id.buttonExportBackup ).setOnClickListener( exportBackupClickListener );
        findViewById( R.id.buttonImportBackup ).setOnClickListener( importBackupClickListener );

        ((Spinner) findViewById( R.id.spinnerWidgetTheme )).setSelection( userPreferences.getWidgetTheme() );

        // The language lives in the "settings" SharedPreferences file, not in UserPreferences. The
        // default "" is passed to getLanguageIndex, which chooses the spinner row.
        SharedPreferences prefs = getSharedPreferences("settings", 0);
        String language = prefs.getString("language", "");

        // Replaces the placeholder array. saveSettings uses this same array to map the selected
        // position back to a language code.
        languages = getResources().getStringArray(R.array.languages);
        Spinner languagesSpinner = (Spinner) findViewById( R.id.spinnerLanguage );
        languagesSpinner.setAdapter( new LanguageAdapter(this, languages) );

        languagesSpinner.setSelection(CommonHelper.getLanguageIndex( language, languages ) );
        ((Spinner) findViewById( R.id.spinnerUnitDistance )).setSelection( userPreferences.getDistanceUnit() );
        ((EditText) findViewById( R.id.editTextStepsGoal )).setText( String.valueOf(userPreferences.getStepsGoal()) );
        ((Switch) findViewById( R.id.switchUnmanageConnection )).setChecked( !userPreferences.isUnmanageConnection() );

        Switch sMiFit = ((Switch) findViewById( R.id.switchSyncMiFit ));
        // Checked means sync is on, so the stored ignore flag is inverted.
        sMiFit.setChecked( !userPreferences.isIgnoreSyncMiFit() );

        Spinner wearLocation = (Spinner) findViewById( R.id.spinnerWearLocation );
        // The stored location is used only when it is below the adapter's item count, so an
        // out-of-range value leaves the spinner at its default row.
        if( userPreferences.getWearLocation() < wearLocation.getAdapter().getCount() )
            wearLocation.setSelection(userPreferences.getWearLocation());
        // Unlike the other fields, a wear location choice is written and broadcast as soon as it
        // is selected, without waiting for saveSettings.
        wearLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l)
            {
                // The spinner position is stored as a byte, for example position 1 becomes
                // location 1, and the stored value is sent in the broadcast extra.
                userPreferences.setWearLocation( (byte)position );
                Intent intent = new Intent("com.mc.miband.setWearLocation");
                intent.putExtra("location", userPreferences.getWearLocation());
                CommonHelper.sendBroadcast(getApplicationContext(),intent);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        ((Switch) findViewById( R.id.switchSyncMiBand )).setChecked( !userPreferences.isIgnoreSyncMiBandData() );

        updateFirmwareVersionView();

        // When this sync has to be hidden, its row is removed and the switch is unchecked, so
        // saveSettings stores the ignore flag as true.
        if( MiFitHelper.shouldHideMiFitSync(getApplicationContext()) )
        {
            findViewById(R.id.relativeSyncMiFit).setVisibility( View.GONE );
            if( sMiFit != null )
                sMiFit.setChecked( false );
        }

        ((Switch) findViewById( R.id.switchButtonMode ))
                .setChecked( userPreferences.isButtonForceMode() );

        // 2098 marks the PRO version, which hides the PRO badges
        if( BandHelper.getStatus(this,false)== 2098 )
        {
            findViewById(R.id.imageViewPROBand1).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand2).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand3).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand4).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand5).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand6).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand7).setVisibility(View.GONE);
            findViewById(R.id.imageViewPROBand8).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the tab and bottom-bar switches; saveSettings reads the same nine tab switches and the
     * bottom-bar switch back.
     */
    private void populateTabSwitches()
    {
        ((Switch) findViewById( R.id.switchDisableTabSteps )).setChecked( userPreferences.isDisableTabSteps() );
        ((Switch) findViewById( R.id.switchDisableTabSleep )).setChecked( userPreferences.isDisableTabSleep() );
        ((Switch) findViewById( R.id.switchDisableTabHeart )).setChecked( userPreferences.isDisableTabHeart() );
        ((Switch) findViewById( R.id.switchDisableTabWorkouts )).setChecked( userPreferences.isDisableTabWorkouts() );
        ((Switch) findViewById( R.id.switchDisableTabApp )).setChecked( userPreferences.isDisableTabApp() );
        ((Switch) findViewById( R.id.switchDisableTabCall )).setChecked( userPreferences.isDisableTabCall() );
        ((Switch) findViewById( R.id.switchDisableTabReminders )).setChecked( userPreferences.isDisableTabReminders() );
        ((Switch) findViewById( R.id.switchDisableTabButton )).setChecked( userPreferences.isDisableTabButton() );
        ((Switch) findViewById( R.id.switchDisableTabTools )).setChecked( userPreferences.isDisableTabTools() );

        ((Switch) findViewById( R.id.switchDisableUIBottomBar )).setChecked( userPreferences.isDisableBottomBar() );
    }

    /**
     * Read twice in saveSettings: once to store the theme and once to apply it to the widgets.
     */
    private int getSelectedWidgetTheme()
    {
        return ((Spinner) findViewById( R.id.spinnerWidgetTheme )).getSelectedItemPosition();
    }

    /**
     * Draws the stored LED colour as a filled 50dp circle and sets it as the preview image on a
     * transparent background.
     */
    private void updateColorPreview()
    {
        ImageView rl = (ImageView) findViewById( R.id.colorLEDPreview );
        rl.setBackgroundColor( 0 );

        // colorToHSV overwrites all three entries, so the starting {0, 0, 1} is always replaced.
        float[] hsv = new float[]{ 0, 0, 1 };

        Paint paint = new Paint();
        Color.colorToHSV(userPreferences.getmBandColourDefault(), hsv);
        // Converting through HSV drops the alpha, so the circle is always opaque; for example
        // 0x80FF0000 is drawn as opaque red.
        paint.setColor( Color.HSVToColor(hsv) );
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // 50dp square bitmap; the circle below is centred at 25dp with a 25dp radius, so it
        // touches all four edges.
        Bitmap bmp = Bitmap.createBitmap( CommonHelper.dpToPx(SettingsActivity.this,50), CommonHelper.dpToPx(SettingsActivity.this,50), Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( bmp );

        canvas.drawCircle( CommonHelper.dpToPx(SettingsActivity.this,25), CommonHelper.dpToPx(SettingsActivity.this,25), CommonHelper.dpToPx(SettingsActivity.this,25), paint );

        rl.setImageDrawable(new BitmapDrawable(getResources(), bmp));
    }

    /**
     * The start and end fields are enabled only while the sleeping-time switch is checked.
     */
    private void updateSleepingTimeFields()
    {
        Switch sw = ((Switch) findViewById( R.id.switchSleepingTime ));

        EditText et1 = ((EditText) findViewById( R.id.editTextSleepingTimeStart ));
        EditText et2 = ((EditText) findViewById( R.id.editTextSleepingTimeEnd ));

        if( !sw.isChecked() )
        {
            et1.setEnabled(false);
            et2.setEnabled(false);
        }
        else
        {
            et1.setEnabled(true);
            et2.setEnabled(true);
        }
    }

    /**
     * Created by importSettings and also updated by firmwareReceiver and the import threads; it
     * stays null until the first import.
     */
    private ProgressDialog importProgressDialog;

    /**
     * Shows a 0–100 progress dialog, then starts one of two worker threads chosen by the path;
     * both end by restarting the main screen, or by showing an error.
     */
    private void importSettings( final String path )
    {
        // A null path, for example when the chooser URI cannot be resolved, returns before any
        // dialog is shown.
        if( path == null )
            return;

        importProgressDialog = new ProgressDialog(this);
        importProgressDialog.setTitle( getString(R.string.settings_import_progress_title) );
        importProgressDialog.setMessage( getString(R.string.settings_import_progress_message) );
        importProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        importProgressDialog.setProgress(0);
        importProgressDialog.setMax(100);
        importProgressDialog.show();

        // Created on the UI thread, so the progress increments posted to it run there.
        final Handler handler = new Handler();

        // Used for other paths: the file itself is parsed as UserPreferences JSON, loaded into the
        // singleton, and then passed to the provider for the database import.
        Thread threadPre = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Gson gson = new Gson();
                    FileInputStream settingsStream = new FileInputStream(new File(path));
                    JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(settingsStream)));
                    // The first parse only checks the file; Gson returns null for an empty
                    // document, and that leads to the error toast below.
                    UserPreferences userPreferences = gson.fromJson(jsonReader, UserPreferences.class);

                    jsonReader.close();
                    settingsStream.close();

                    if( userPreferences != null )
                    {
                        // The check parse closed the first stream, so a new stream is opened for
                        // loadPreferences.
                        settingsStream = new FileInputStream(new File(path));
                        UserPreferences.loadPreferences(getApplicationContext(), settingsStream);
                        // Takes the singleton again so that the field points to the reloaded
                        // preferences.
                        SettingsActivity.this.userPreferences = UserPreferences.getInstance(getApplicationContext());

                        // 20 steps once preferences are loaded, then 80 more after the database
                        // import: 20 + 80 equals the maximum of 100.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                importProgressDialog.incrementProgressBy(20);
                            }
                        });

                        //Import db
                        Bundle bundle = new Bundle();
                        // The provider receives the same path and reads the database data from it.
                        bundle.putString("filePath", path);
                        getContentResolver().call(
                                Uri.parse("content://com.mc.miband.DBProvider"),
                                "/import/allString",
                                null,
                                bundle);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                importProgressDialog.incrementProgressBy(80);
                            }
                        });

                        // The purchase IDs are cleared, sleep sync mode is set to 0, and the JSON
                        // data fields are emptied before saving, so an imported file cannot carry
                        // these values over.
                        SettingsActivity.this.userPreferences.setInAppPurchaseID(null);
                        SettingsActivity.this.userPreferences.setInAppPurchaseIDExternalSync(null);
                        SettingsActivity.this.userPreferences.setSleepSyncMode(0);

                        SettingsActivity.this.userPreferences.setJsonStepsData("");
                        SettingsActivity.this.userPreferences.setJsonWorkout("");
                        SettingsActivity.this.userPreferences.setJsonHeartMonitorData("");
                        SettingsActivity.this.userPreferences.setJsonSleepData("");
                        SettingsActivity.this.userPreferences.setJsonSleepDayData("");
                        SettingsActivity.this.userPreferences.setJsonSleepIntervalData("");
                        SettingsActivity.this.userPreferences.setJsonActivityData("");

                        SettingsActivity.this.userPreferences.savePreferences(getApplicationContext());

                        // The dialog is dismissed before the restart, because finish removes this
                        // activity's window.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                importProgressDialog.dismiss();

                                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("Exit me", true);
                                startActivity(intent);
                                Toast.makeText(getApplicationContext(), R.string.settings_import_done_reopenapp, Toast.LENGTH_LONG).show();

                                finish();
                            }
                        });
                    }
                    else
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                importProgressDialog.dismiss();
                                // Reached when the file parses to null; no preferences or database
                                // changes were made.
                                Toast.makeText(getApplicationContext(), "Unable to load settings. Please contact support to get more help.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
                catch( final Exception ce )
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            importProgressDialog.dismiss();
                            CommonHelper.showError(getApplicationContext(), ce.getMessage());
                        }
                    });

                }
            }
        });

        // Used for .nak files and for the docs storage URI. The provider performs the whole
        // import, and afterwards the settings are read from a file in the app folder and temporary
        // log files are deleted.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Bundle cret = getContentResolver().call(
                            Uri.parse("content://com.mc.miband.DBProvider"),
                            "/import/all",
                            null,
                            ContentProviderDB.buildImportBundle(path));

                    // Success means a non-null result whose "error" flag is false; getBoolean
                    // gives false when the key is missing.
                    if( cret != null && !cret.getBoolean("error") )
                    {
                        File sdcard = Environment.getExternalStorageDirectory();
                        File file = new File( sdcard.getAbsolutePath() + "/miband/mibandnotify" );
                        file.mkdirs();

                        // Settings are read from backup.bak in the app folder, or from
                        // logReport.bak when backup.bak does not exist.
                        File settingsFile = new File( file, "backup.bak" );

                        if (!settingsFile.exists())
                            settingsFile = new File(file, "logReport.bak");

                        Gson gson = new Gson();
                        FileInputStream settingsStream = new FileInputStream( settingsFile );
                        JsonReader jsonReader = new JsonReader( new BufferedReader( new InputStreamReader(settingsStream) ));
                        UserPreferences userPreferences = gson.fromJson(jsonReader, UserPreferences.class);

                        jsonReader.close();
                        settingsStream.close();

                        // When parsing gives null, the field keeps its current instance, and the
                        // resets and save below still apply to it.
                        if( userPreferences != null )
                        {
                            settingsStream = new FileInputStream(settingsFile);
                            UserPreferences.loadPreferences(getApplicationContext(), settingsStream);
                            SettingsActivity.this.userPreferences = UserPreferences.getInstance(getApplicationContext());

                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    importProgressDialog.incrementProgressBy(20);
                                }
                            });
                        }

                        // Same reset as the other path: purchase IDs cleared, sleep sync mode 0,
                        // JSON data fields emptied, then saved.
                        SettingsActivity.this.userPreferences.setInAppPurchaseID(null);
                        SettingsActivity.this.userPreferences.setInAppPurchaseIDExternalSync(null);
                        SettingsActivity.this.userPreferences.setSleepSyncMode(0);

                        SettingsActivity.this.userPreferences.setJsonStepsData("");
                        SettingsActivity.this.userPreferences.setJsonWorkout("");
                        SettingsActivity.this.userPreferences.setJsonHeartMonitorData("");
                        SettingsActivity.this.userPreferences.setJsonSleepData("");
                        SettingsActivity.this.userPreferences.setJsonSleepDayData("");
                        SettingsActivity.this.userPreferences.setJsonSleepIntervalData("");
                        SettingsActivity.this.userPreferences.setJsonActivityData("");

                        SettingsActivity.this.userPreferences.savePreferences(getApplicationContext());

                        File file_workout = new File( file, "logReportWorkout.bak" );
                        File file_Sleep = new File( file, "logReportSleep.bak" );
                        File file_SleepDay = new File( file, "logReportSleepDay.bak" );
                        File file_SleepInterval = new File( file, "logReportSleepInterval.bak" );

                        // The settings file is deleted after it has been loaded.
                        settingsFile.delete();

                        File activityFile = new File( file, "logReportActivity.bak" );
                        if( activityFile.exists() )
                            activityFile.delete();

                        // Numbered parts are deleted from index 0 upward, stopping at the first
                        // missing index. For example, with parts 0, 1 and 2 present and 3 missing,
                        // three files are deleted and a part 4 would stay.
                        File activityFilePart = new File( file, "logReportActivity" + 0 + ".bak" );

                        int index = 0;
                        while( activityFilePart.exists() )
                        {
                            activityFilePart.delete();
                            ++index;

                            activityFilePart = new File( file, "logReportActivity" + index + ".bak" );
                        }

                        File stepsFile = new File( file, "logReportSteps.bak" );
                        if( stepsFile.exists() )
                            stepsFile.delete();

                        File stepsFilePart = new File( file, "logReportSteps" + 0 + ".bak" );

                        // Same upward scan for the numbered step parts.
                        index = 0;
                        while( stepsFilePart.exists() )
                        {
                            stepsFilePart.delete();
                            ++index;

                            stepsFilePart = new File( file, "logReportSteps" + index + ".bak" );
                        }

                        File heartFile = new File( file, "logReportHeart.bak" );
                        if( heartFile.exists() )
                            heartFile.delete();

                        File heartFilePart = new File( file, "logReportHeart" + 0 + ".bak" );

                        // Same upward scan for the numbered heart parts.
                        index = 0;
                        while( heartFilePart.exists() )
                        {
                            heartFilePart.delete();
                            ++index;

                            heartFilePart = new File( file, "logReportHeart" + index + ".bak" );
                        }

                        file_workout.delete();
                        file_Sleep.delete();
                        file_SleepDay.delete();
                        file_SleepInterval.delete();

                        // GPS data has only numbered parts, scanned the same way; there is no
                        // single unnumbered file.
                        File gpsFilePart = new File( file, "logReportGPSData" + 0 + ".bak" );

                        index = 0;
                        while( gpsFilePart.exists() )
                        {
                            gpsFilePart.delete();
                            ++index;

                            gpsFilePart = new File( file, "logReportGPSData" + index + ".bak" );
                        }

                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Null-checked here, unlike the catch block below.
                                if (importProgressDialog != null)
                                    importProgressDialog.dismiss();

                                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("Exit me", true);
                                startActivity(intent);
                                Toast.makeText(getApplicationContext(), R.string.settings_import_done_reopenapp, Toast.LENGTH_LONG).show();

                                finish();
                            }
                        });
                    }
                    else
                    {
                        // Reached when the provider returns null or reports an error; preferences
                        // and files are left as they were.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (importProgressDialog != null)
                                    importProgressDialog.dismiss();

                                Toast.makeText(getApplicationContext(), "Unable to load settings. Please contact support to get more help.", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
                catch( final Exception ce )
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            importProgressDialog.dismiss();
                            CommonHelper.showError(getApplicationContext(), ce.getMessage());
                        }
                    });

                }
            }
        });

        // The ".nak" check ignores case, so "Backup.NAK" also takes the provider path. Paths
        // without ".nak", other than the docs storage URI, go to the direct-parse path.
        if( path.toLowerCase().contains(".nak") || path.contains("content://com.google.android.apps.docs.storage/document") )
        {
            thread.start();
        }
        else
        {
            threadPre.start();
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // 10012 matches the request code used by the import listener; a missing result intent is
        // ignored. resultCode is not checked.
        if (requestCode == 10012 && data != null)
        {
            Uri selectedfile = data.getData();

            // Converts the chosen URI to a file path. A URI containing "/storage" is cut to start
            // there. A "primary%3A" document id becomes "/storage/emulated/0/…" with "%2F" turned
            // into "/"; for example "…/document/primary%3ADownload%2Fb.nak" becomes
            // "/storage/emulated/0/Download/b.nak".
            String src = String.valueOf(selectedfile);
            // var for storage path
            if (src.contains("/storage"))
                src = src.substring(src.indexOf("/storage"));
            else if(src.contains("/primary%3A"))
                src = "/storage/emulated/0/" + src.substring(src.indexOf("%3A") + 3).replace("%2F", "/");
            else if(src.contains("/%3A"))
                src = "/storage/sdcard1/" + src.substring(src.indexOf("%3A") + 3).replace("%2F", "/");

            // var for backup file path
            final String filePath;
            // When the converted string is not a docs storage URI and no file exists there,
            // CommonHelper resolves the path; a null result makes importSettings return at once.
            if (!src.contains("content://com.google.android.apps.docs.storage") && !new File(src).exists())
                filePath = CommonHelper.getPathFromUri( SettingsActivity.this, selectedfile );
            else
                filePath = src;

            importSettings( filePath );
        }

        // super runs for every request code, including 10012.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateFirmwareVersionView()
    {
        TextView vtv = ((TextView) findViewById( R.id.textViewFirmwareVersionValue ));

        // Reads the formatted version from the singleton instead of the field, so the value saved
        // by the receiver shows even if the field was replaced.
        vtv.setText( String.valueOf(UserPreferences.getInstance(getApplicationContext()).getFirmwareVersionFormatted()));
    }

    /**
     * Saves the language first, then reads every widget into userPreferences, persists them, sends
     * the update broadcasts, applies the widget theme and finishes. Any exception in the main
     * block is only logged, and the activity then stays open.
     */
    private void saveSettings()
    {
        String language = CommonHelper.getLanguageCode(((Spinner)findViewById( R.id.spinnerLanguage )).getSelectedItemPosition(), languages);
        SharedPreferences prefs = getSharedPreferences("settings", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", language);
        // The language is written with apply outside the try block, so it is stored even if a
        // later step throws.
        editor.apply();

        try
        {
            EditText editMAC = ((EditText) findViewById( R.id.editTextMAC ));

            Switch swDontRemindScreenOn = ((Switch) findViewById( R.id.switchDontRemindScreenOn ));
            Switch swContinueRemindAfterUnlock = ((Switch) findViewById( R.id.switchContinueRemindAfterUnlock ));
            Switch swIgnoreNotification = ((Switch) findViewById( R.id.switchIgnoreAllNotificationScreenOn ));
            Switch swIgnoreNotificationUnlocked = ((Switch) findViewById( R.id.switchIgnoreAllNotificationScreenUnlocked ));
            Switch swSleepingTime = ((Switch) findViewById( R.id.switchSleepingTime ));
            Switch swCustomValues = ((Switch) findViewById( R.id.switchCustomValues ));
            Switch swForceMode = ((Switch) findViewById( R.id.switchForceMode ));
            Switch swForegroundService = ((Switch) findViewById( R.id.switchForegroundService ));
            Switch sAutoRefreshWidget = ((Switch) findViewById( R.id.switchAutoRefreshWidget ));

            EditText editAutoRefreshWidgetPeriod = ((EditText) findViewById( R.id.editTextAutoRefreshWidgetPeriod ));
            // Text that does not parse keeps the default; for example "abc" or an empty field
            // gives 30 minutes.
            int refreshWidgetPeriod = 30;
            try
            {
                refreshWidgetPeriod = Integer.parseInt(editAutoRefreshWidgetPeriod.getText().toString());
            } catch (Exception e) { }

            Switch sDisableUIEffects = ((Switch) findViewById( R.id.switchDisableUIEffects ));
            EditText editStepsGoal = ((EditText) findViewById( R.id.editTextStepsGoal ));
            // An unparseable steps goal falls back to 8000.
            int stepsGoal = 8000;
            try
            {
                stepsGoal = Integer.parseInt(editStepsGoal.getText().toString());
            } catch (Exception e) { }

            EditText editAutoSyncGFit
                    = ((EditText) findViewById(R.id.editTextAutoSyncGFitPeriod));
            // The default is 12 hours in milliseconds, 43,200,000. Entered minutes are multiplied
            // by 60000, so "720" gives the same value.
            int autoSyncGFitMillis = 12 * 60 * 60 * 1000;
            try {
                autoSyncGFitMillis = Integer.parseInt(editAutoSyncGFit.getText().toString()) * 60000;
            } catch (Exception e) {
            }

            Switch sUnmanageConnection = ((Switch) findViewById( R.id.switchUnmanageConnection ));

            Spinner spinnerUnitDistance = ((Spinner) findViewById( R.id.spinnerUnitDistance ));

            Switch sSyncMiFit = ((Switch) findViewById( R.id.switchSyncMiFit ));

            Switch sSyncMiBand = ((Switch) findViewById( R.id.switchSyncMiBand ));

            Switch sButtonForceMode = ((Switch) findViewById( R.id.switchButtonMode ));

            Spinner spinnerEarlyBirdMode = ((Spinner) findViewById( R.id.spinnerEarlyBirdMode ));

            // The MAC is trimmed and upper-cased before checking, so "c8:0f:10" counts as one of
            // the two placeholder prefixes.
            String mac = editMAC.getText().toString().trim().toUpperCase();
            // Empty text or either placeholder prefix clears the stored MAC and shows a notice.
            if( mac.equals("") || mac.equals( "88:0F:10".toUpperCase() ) || mac.equals( "C8:0F:10".toUpperCase() ) )
            {
                userPreferences.setMiBandMAC("");
                Toast.makeText( getBaseContext(), getResources().getString(R.string.set_MAC_address_removed), Toast.LENGTH_SHORT ).show();
            }
            else if(Pattern.compile("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}").matcher(mac).matches())
                userPreferences.setMiBandMAC(mac);
            else
                Toast.makeText( getBaseContext(), getResources().getString(R.string.set_MAC_address_error), Toast.LENGTH_SHORT ).show();

            // The inverted switches are stored inverted back, matching how populateSettings
            // displayed them.
            userPreferences.setRemindScreenOn( !swDontRemindScreenOn.isChecked() );
            userPreferences.setContinueRemindAfterUnlock( swContinueRemindAfterUnlock.isChecked() );
            userPreferences.setIgnoreNotificationsScreenOn( swIgnoreNotification.isChecked() );
            userPreferences.setIgnoreNotificationsScreenUnlocked( swIgnoreNotificationUnlocked.isChecked() );
            userPreferences.setSleepingTime( swSleepingTime.isChecked() );
            userPreferences.setCustomValues( swCustomValues.isChecked() );
            userPreferences.setModeFirstNotificationTime( swForceMode.isChecked() );

            userPreferences.setWidgetTheme( getSelectedWidgetTheme() );
            userPreferences.setForegroundService( swForegroundService.isChecked() );

            userPreferences.setAutoRefreshWidget( sAutoRefreshWidget.isChecked() );
            userPreferences.setAutoRefreshWidgetMinutes( refreshWidgetPeriod );

            userPreferences.setDistanceUnit( spinnerUnitDistance.getSelectedItemPosition() );
            userPreferences.setStepsGoal( stepsGoal );

            userPreferences.setDisableUIEffects( sDisableUIEffects.isChecked() );
            // Checked means the connection is managed, so the stored unmanage flag is the inverse.
            userPreferences.setUnmanageConnection( !sUnmanageConnection.isChecked() );
            userPreferences.setIgnoreSyncMiFit( !sSyncMiFit.isChecked() );
            userPreferences.setGfitAutoSyncPeriodInMillis(autoSyncGFitMillis);
            userPreferences.setIgnoreSyncMiBandData( !sSyncMiBand.isChecked() );

            userPreferences.setButtonForceMode( sButtonForceMode.isChecked() );

            Switch stabSteps = ((Switch) findViewById( R.id.switchDisableTabSteps ));
            Switch stabSleep = ((Switch) findViewById( R.id.switchDisableTabSleep ));
            Switch stabHeart = ((Switch) findViewById( R.id.switchDisableTabHeart ));
            Switch stabWorkouts = ((Switch) findViewById( R.id.switchDisableTabWorkouts ));
            Switch stabApp = ((Switch) findViewById( R.id.switchDisableTabApp ));
            Switch stabCall = ((Switch) findViewById( R.id.switchDisableTabCall ));
            Switch stabRemiders = ((Switch) findViewById( R.id.switchDisableTabReminders ));
            Switch stabButton = ((Switch) findViewById( R.id.switchDisableTabButton ));
            Switch stabTools = ((Switch) findViewById( R.id.switchDisableTabTools ));

            Switch tabBottom = ((Switch) findViewById( R.id.switchDisableUIBottomBar ));

            userPreferences.setDisableTabSteps( stabSteps.isChecked() );
            userPreferences.setDisableTabSleep( stabSleep.isChecked() );
            userPreferences.setDisableTabHeart( stabHeart.isChecked() );
            userPreferences.setDisableTabWorkouts( stabWorkouts.isChecked() );
            userPreferences.setDisableTabApp( stabApp.isChecked() );
            userPreferences.setDisableTabCall( stabCall.isChecked() );
            userPreferences.setDisableTabReminders( stabRemiders.isChecked() );
            userPreferences.setDisableTabButton( stabButton.isChecked() );
            userPreferences.setDisableTabTools( stabTools.isChecked() );

            userPreferences.setDisableBottomBar( tabBottom.isChecked() );
            userPreferences.setEarlyBirdLevel( spinnerEarlyBirdMode.getSelectedItemPosition() );

            // All values are persisted before the broadcasts below, so receivers reading the
            // preferences see the new values.
            userPreferences.savePreferences( getApplicationContext() );

            // The widget refresh is set up again only when auto refresh is on.
            if( userPreferences.isAutoRefreshWidget() )
                CommonHelper.sendBroadcast(getApplicationContext(), new Intent("com.mc.miband.initRefreshWidget"));

            // onlyInit and resetInit are both set to true on this sync broadcast when the
            // preferences say it is needed.
            if (userPreferences.needGFitAutoSyncEnabled())
            {
                Intent intent = new Intent("com.mc.miband.autoSyncGFit");
                intent.putExtra("onlyInit", true);
                intent.putExtra("resetInit", true);
                CommonHelper.sendBroadcast(getApplicationContext(), intent);
            }

            // The steps goal is broadcast every time, even when it has not changed; an unparseable
            // entry sends 8000.
            Intent intent = new Intent("com.mc.miband.UPDATE_STEPSGOAL");
            intent.putExtra("stepsGoal", stepsGoal );
            CommonHelper.sendBroadcast(getApplicationContext(), intent);

            WidgetHelper.getInstance().applyWidgetTheme( getApplicationContext(), getSelectedWidgetTheme() );

            // Result code 10014 is set before finishing, for the activity that started this one.
            setResult( 10014 );

            // Both the home button and the back-prompt yes answer end here when saving succeeds.
            finish();
        }
        catch( Exception e )
        {
            // On failure the screen stays open with the entered values, and nothing but the
            // language has been persisted unless savePreferences had already run.
            Log.e( tag,e.toString() );
        }
    }

}
