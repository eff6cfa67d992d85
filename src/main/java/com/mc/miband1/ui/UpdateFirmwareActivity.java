/*
 * Lets the user pick a firmware file, checks it, and asks another component to flash it to the
 * band through broadcast intents. A picked file is resolved to a path on a worker thread.
 * validateFirmware then either pulls one entry out of an APK (a zip archive) into firmware.fw
 * under external storage, or uses the path directly, and it parses the bytes with FirmwareInfo.
 * Only a valid file enables the start button, which sends the firmware Uri in the
 * intentDofirmwareUpdate broadcast, and progress and result broadcasts come back to statusReceiver
 * while the activity is resumed. The updating flag is set on start and cleared by finishUpdate;
 * while set, it blocks leaving the screen and stops onDestroy from deleting the extracted file.
 */
package com.mc.miband1.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.helper.MiFitHelper;
import com.mc.miband1.helper.firmware.FirmwareInfo;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import unnamed.CommonHelper;
import com.mc.miband1.util.StreamUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UpdateFirmwareActivity extends AppCompatActivity {

    private static final String logTag = UpdateFirmwareActivity.class.getSimpleName();
    /**
     * This is the Uri handed to the update request. It is cleared at the start of each validation
     * and set again only when an entry is extracted or the path parses, so it is non-null after a
     * successful validation.
     */
    private Uri firmwareUri;
    /**
     * Holds the Uri the chooser returned. It is kept because validateFirmware nulls firmwareUri,
     * and it is the stream source when an APK path cannot be opened as a file.
     */
    private Uri sourceUri;
    /**
     * Holds the best path or display name found for the picked file. It is null until a file is
     * picked, which makes validateFirmware return at once.
     */
    private String firmwarePath;
    /**
     * True from the start click until finishUpdate runs. While it is set, back and up navigation
     * are refused and onDestroy skips its cleanup.
     */
    private boolean updating;

    /**
     * Maps each update broadcast action to a status line or progress display. It is registered
     * only between onResume and onPause, so broadcasts sent while the screen is paused are not
     * seen.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.mc.miband.firmwareKO")) {

                showStatus(getString(R.string.firmware_wrong_file));
            }
            else if (action.equals("com.mc.miband.firmware.startFailed")) {

                showStatus(getString(R.string.firmware_update_start_failed));
            }
            else if (action.equals("com.mc.miband.firmware.failed")) {

                showStatus(getString(R.string.firmware_update_failed));
            }
            else if (action.equals("com.mc.miband.firmware.done")) {

                // The done action forces the display to 100% and then clears the updating flag.
                // The gone action clears the flag without changing the status text.
                showStatus(getString(R.string.firmware_update_done));

                ((TextView) findViewById(R.id.textViewProgress)).setText("100%");
                ((ProgressBar) findViewById(R.id.progressBarUpdating)).setProgress(100);

                finishUpdate();
            }
            else if (action.equals("com.mc.miband.firmware.gone")) {

                finishUpdate();
            }
            else if (action.equals("com.mc.miband.firmware.progress")) {

                // A missing progress extra falls back to 1, the same value the start click sets.
                // The number is shown with a percent sign and passed to the bar unchanged.
                int progress = intent.getIntExtra("progress", 1);
                ((TextView) findViewById(R.id.textViewProgress)).setText(progress + "%");
                ((ProgressBar) findViewById(R.id.progressBarUpdating)).setProgress(progress);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonHelper.prepareContext(getBaseContext());
        setContentView(R.layout.activity_updatefirmware);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getResources().getString(R.string.firmware_update));
        int color = ContextCompat.getColor(this, R.color.wakeMeUpColor);
        CommonHelper.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        ((TextView) findViewById(R.id.textViewCurrentFirmwareVersion)).setText(getString(R.string.firmware_current_version) + ": "
                + userPreferences.getFirmwareVersionFormatted());

        // The progress label and bar stay hidden until the start click shows them.
        final TextView progressText = (TextView) findViewById(R.id.textViewProgress);
        progressText.setVisibility(View.GONE);

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarUpdating);
        progressBar.setVisibility(View.GONE);

        Button buttonChooseFile = (Button) findViewById(R.id.buttonChooseFirmwareFile);
        buttonChooseFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any MIME type is accepted because firmware and APK files share no common type.
                // CATEGORY_OPENABLE limits the choice to content the resolver can open as a
                // stream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    // Request code 10037 is matched in onActivityResult to pick up the chosen Uri.
                    startActivityForResult(
                            Intent.createChooser(intent, getString(R.string.firmware_select_file)),
                            10037);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(UpdateFirmwareActivity.this, "Please install a File Manager.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The order of these labels fixes the spinner positions that validateFirmware reads: 0
        // extracts the firmware entry, 1 the font entry and 2 the English font entry.
        String[] firmwaresType = {getString(R.string.firmware_type_firmware), getString(R.string.firmware_type_font), getString(R.string.firmware_type_font_en)};
        final Spinner typeSpinner = (Spinner) findViewById(R.id.spinnerFirmwareType);
        ArrayAdapter<String> mdArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, firmwaresType);
        typeSpinner.setAdapter(mdArrayAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, View v, final int position, long id) {
                // For either font type, when MiFitHelper reports that an app update is needed, a
                // notice replaces the start button and no validation runs.
                if (position > 0 && MiFitHelper.isAppUpdateNeeded(getApplicationContext())) {
                    findViewById(R.id.textViewFirmwareTextUpdateNeed).setVisibility(View.VISIBLE);
                    findViewById(R.id.buttonStartUpdate).setVisibility(View.GONE);
                }
                else {
                    findViewById(R.id.textViewFirmwareTextUpdateNeed).setVisibility(View.GONE);
                    findViewById(R.id.buttonStartUpdate).setVisibility(View.VISIBLE);
                    // Otherwise the current file is checked again on a worker thread, because
                    // extraction and reading do file and stream I/O. With no file picked yet,
                    // validateFirmware returns at once.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            validateFirmware();
                        }
                    }).start();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A positive compareVersions result for the fixed version string against the stored band
        // version hides the type selector. This matches validateFirmware, which in that case
        // always extracts Mili_pro_53.fw and ignores the spinner.
        int res = CommonHelper.compareVersions("1.0.0.53", UserPreferences.getInstance(getApplicationContext()).getFirmwareVersionFormatted());
        if (res > 0) {
            typeSpinner.setVisibility(View.GONE);
        }
        else {
            typeSpinner.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.textViewFirmwareTextUpdateNeed).setVisibility(View.GONE);
        findViewById(R.id.buttonStartUpdate).setVisibility(View.VISIBLE);
        // These lines override the visibility set just above. The notice is hidden, start is
        // shown, and the type selector stays hidden until validateFirmware finds an APK.
        typeSpinner.setVisibility(View.GONE);

        final Button startButton = (Button) findViewById(R.id.buttonStartUpdate);
        // Start stays disabled until validateFirmware posts a successful check.
        startButton.setEnabled(false);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                    // lastClickTime starts at 0 and elapsedRealtime counts from boot, so the first
                    // click passes. A second click within 1000 ms returns before anything is sent.
                    lastClickTime = SystemClock.elapsedRealtime();
                } else {
                    return;
                }

                // The flag is set and the controls are disabled before the broadcast, so a second
                // request cannot be made and the file type cannot change during the flash.
                updating = true;
                startButton.setEnabled(false);
                typeSpinner.setEnabled(false);
                findViewById(R.id.buttonChooseFirmwareFileHelp).setEnabled(false);

                Intent smartBandIntent = new Intent("com.mc.miband.intentDofirmwareUpdate");
                // For an APK this is the file Uri of the extracted firmware.fw; otherwise it is
                // the Uri parsed from the resolved path.
                smartBandIntent.putExtra("firmwareFile", firmwareUri);
                CommonHelper.sendIntent(getApplicationContext(), smartBandIntent);

                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                progressBar.setProgress(1);

                // After 5 * 60 * 1000 = 300000 ms (five minutes), finishUpdate runs even if no
                // done or gone broadcast arrived, which lets the user leave the screen again. If
                // the update already finished, this only sends uiFinish once more.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                finishUpdate();
                            }
                        },
                        5 * 60 * 1000);
            }
        });

        findViewById(R.id.buttonChooseFirmwareFileHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the firmware help page in WebBrowserActivity, with the current language
                // code appended to the page address.
                Intent intent = new Intent(UpdateFirmwareActivity.this, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("orientation", 1);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", "https://help.example/help/miband2_get_firmware.php?lang=" + CommonHelper.getLanguageCode());
                startActivity(intent);
            }
        });

        // Keeps the screen on for as long as this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each pause unregisters the receiver that the matching onResume registered.
        unregisterReceiver(statusReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered on every resume, so status broadcasts that arrive while the
        // screen is visible update it.
        IntentFilter intentFilterRa = new IntentFilter();
        intentFilterRa.addAction("com.mc.miband.firmwareOK");
        intentFilterRa.addAction("com.mc.miband.firmwareKO");
        intentFilterRa.addAction("com.mc.miband.firmware.startFailed");
        intentFilterRa.addAction("com.mc.miband.firmware.failed");
        intentFilterRa.addAction("com.mc.miband.firmware.done");
        intentFilterRa.addAction("com.mc.miband.firmware.gone");
        intentFilterRa.addAction("com.mc.miband.firmware.progress");
        registerReceiver(statusReceiver, intentFilterRa);
    }

    /**
     * Time of the last accepted start click, in elapsedRealtime milliseconds.
     */
    private long lastClickTime;

    /**
     * Clears the flag and sends uiFinish. It is reached from the done and gone broadcasts and from
     * the five-minute timer.
     */
    private void finishUpdate() {

        updating = false;
        CommonHelper.sendAction(getApplicationContext(), "com.mc.miband.firmware.uiFinish");
    }

    private void showStatus(String s) {

        TextView tv = (TextView) findViewById(R.id.textViewStatus);
        // The null check lets status updates pass quietly when the view is absent.
        if (tv != null) {
            tv.setText(s);
        }
    }

    @Override
    public void onBackPressed() {

        // Back presses are refused with a message for as long as an update is running.
        if (updating) {
            Toast.makeText(UpdateFirmwareActivity.this, R.string.firmware_cant_exit, Toast.LENGTH_LONG).show();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // Returning false while updating leaves the activity open. Items other than home
                // go to the superclass.
                if (updating) {

                    Toast.makeText(UpdateFirmwareActivity.this, R.string.firmware_cant_exit, Toast.LENGTH_LONG).show();
                    return false;
                }

                finish();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onDestroy() {

        // Only when no update is running, the activity sends uiFinish and deletes the extracted
        // firmware.fw so the next visit starts without a leftover file. During an update both
        // steps are skipped and the file stays.
        if (!updating) {
            CommonHelper.sendAction(getApplicationContext(), "com.mc.miband.firmware.uiFinish");

            File path = Environment.getExternalStorageDirectory();
            File dir = new File(path.getAbsolutePath() + "/miband/mibandnotify");
            File file = new File(dir, "firmware.fw");
            if (file.exists()) {
                file.delete();
            }
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 10037:

                // Firmware file
                if (resultCode == RESULT_OK) {

                    firmwareUri = data.getData();
                    sourceUri = firmwareUri;

                    // Path resolution queries the content resolver, so it runs on a worker thread,
                    // and the check runs afterwards on that same thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Resolution order: the Uri path as a plain file, then the provider's
                            // display name, then CommonHelper.getPathFromUri. Each later step runs
                            // only if the earlier result does not exist as a file. An exception in
                            // the last step keeps the previous value.
                            File f = new File(firmwareUri.getPath());
                            firmwarePath = f.getAbsolutePath();

                            if (!f.exists()) {
                                // The query uses a null projection, so all columns are returned.
                                // DISPLAY_NAME is a bare name such as firmware.apk, which still
                                // feeds the .apk test in validateFirmware.
                                Cursor returnCursor = getContentResolver().query(firmwareUri, null, null, null, null, null);
                                try {
                                    if (returnCursor != null && returnCursor.moveToFirst()) {
                                        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                        String name = (returnCursor.getString(nameIndex));
                                        firmwarePath = name;
                                    }
                                }
                                finally {
                                    if (returnCursor != null) {

                                        returnCursor.close();
                                    }
                                }
                            }
                            try {

                                if (!(new File(firmwarePath).exists()))
                                    firmwarePath = CommonHelper.getPathFromUri(getApplicationContext(), firmwareUri);
                            } catch (Exception ex) {

                                ex.printStackTrace();
                            }

                            validateFirmware();
                        }
                    }).start();
                }

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Synchronized on the activity, so the chooser thread and the spinner thread never run a check
     * at the same time; both of them write firmwareUri.
     */
    private synchronized void validateFirmware() {

        if (firmwarePath == null || firmwarePath.isEmpty()) {
            return;
        }
        // Cleared first so that any branch below which neither extracts nor parses leaves it null;
        // the read step then fails into the invalid-file branch.
        firmwareUri = null;

        Handler mainLoop = new Handler(Looper.getMainLooper());

        mainLoop.post(new Runnable() {
            @Override
            public void run() {

                Toast.makeText(UpdateFirmwareActivity.this, R.string.firmware_checking_file, Toast.LENGTH_LONG).show();
                showStatus(getString(R.string.firmware_checking_file));
                findViewById(R.id.buttonStartUpdate).setEnabled(false);
            }
        });

        final Spinner typeSpinner = (Spinner) findViewById(R.id.spinnerFirmwareType);

        // The .apk test is a case-insensitive substring check on the path or display name, so a
        // name like Base.APK counts.
        if (firmwarePath.toLowerCase().contains(".apk")) {
            // Extract firmware

            mainLoop.post(new Runnable() {
                @Override
                public void run() {

                    typeSpinner.setVisibility(View.VISIBLE);
                }
            });

            // The extracted file always goes to miband/mibandnotify/firmware.fw under external
            // storage and is overwritten each time. mkdir creates only the last directory level,
            // and its result is not checked.
            File path = Environment.getExternalStorageDirectory();
            File dir = new File(path.getAbsolutePath() + "/miband/mibandnotify");
            dir.mkdir();
            File file = new File(dir, "firmware.fw");

            String currentVersion =
                    UserPreferences.getInstance(getApplicationContext()).getFirmwareVersionFormatted();

            InputStream inputStream = null;
            try {

                // A path that is not an existing file, such as a bare display name, is opened
                // through sourceUri instead, because firmwareUri has already been cleared.
                if (!(new File(firmwarePath)).exists())
                    inputStream = getContentResolver().openInputStream(sourceUri);
                else
                    inputStream = new FileInputStream(firmwarePath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (inputStream != null) {
                // When the comparison is positive, Mili_pro_53.fw is extracted whatever the
                // spinner shows. Otherwise position 0 takes Mili_pro.fw, 1 takes Mili_pro.ft and 2
                // takes Mili_pro.ft.en.
                int res = CommonHelper.compareVersions("1.0.0.53", currentVersion);
                if (res > 0) {
                    if (extractFirmwareEntry(inputStream, "Mili_pro_53.fw", file.getAbsolutePath())) {

                        // This is set only when a matching entry was written; if none matched,
                        // firmwareUri stays null.
                        firmwareUri = Uri.fromFile(file);
                    }
                } else {
                    if (typeSpinner.getSelectedItemPosition() == 0) {
                        if (extractFirmwareEntry(inputStream, "Mili_pro.fw", file.getAbsolutePath())) {

                            firmwareUri = Uri.fromFile(file);
                        }
                    }

                    // Extract font
                    else if (typeSpinner.getSelectedItemPosition() == 1) {
                        if (extractFirmwareEntry(inputStream, "Mili_pro.ft", file.getAbsolutePath())) {

                            firmwareUri = Uri.fromFile(file);
                        }
                    }

                    // Extract font EN
                    else if (typeSpinner.getSelectedItemPosition() == 2) {
                        if (extractFirmwareEntry(inputStream, "Mili_pro.ft.en", file.getAbsolutePath())) {

                            firmwareUri = Uri.fromFile(file);
                        }
                    }
                }
            }
        }
        else {
            mainLoop.post(new Runnable() {
                @Override
                public void run() {

                    typeSpinner.setVisibility(View.GONE);
                }
            });

            try {

                // For a file that is not an APK, the resolved path itself is parsed as a Uri. A
                // plain path such as /sdcard/x.fw gives a Uri with no scheme whose getPath returns
                // that same path.
                firmwareUri = Uri.parse(firmwarePath);
            } catch (Exception e) {
                e.printStackTrace();
                firmwareUri = null;
            }
        }

        final byte[] firmwareData;

        try {

            // If firmwareUri is still null, getPath throws here, and the catch below reports the
            // file as invalid.
            File f = new File(firmwareUri.getPath());
            String p = f.getAbsolutePath();

            InputStream is;
            // A path that exists is read directly as a file; anything else is opened through the
            // content resolver.
            if (!f.exists())
                is = getContentResolver().openInputStream(firmwareUri);
            else
                is = new FileInputStream(p);

            InputStream in = new BufferedInputStream(is);
            try {
                // The bytes are read through a buffer, and the finally block closes the stream
                // even if reading throws.
                firmwareData = StreamUtils.readBytes(in, 1024 * 1024);
            } finally {
                in.close();
            }

            // FirmwareInfo decides validity from the bytes alone. An invalid result is turned into
            // an exception so that both kinds of failure share the UI updates in the catch block.
            FirmwareInfo firmwareInfo = new FirmwareInfo(firmwareData);
            if (firmwareInfo.isValid()) {

                mainLoop.post(new Runnable() {
                    @Override
                    public void run() {

                        // On success, start is enabled and the chooser is disabled. Only a later
                        // failed check enables the chooser again.
                        findViewById(R.id.buttonStartUpdate).setEnabled(true);
                        findViewById(R.id.buttonChooseFirmwareFile).setEnabled(false);
                        showStatus(getString(R.string.firmware_valid_file));
                    }
                });
            } else {

                throw new Exception("Invalid firmware file");
            }
        } catch (final Exception ex) {

            mainLoop.post(new Runnable() {
                @Override
                public void run() {

                    // On any failure, start is disabled and the chooser is enabled again so that
                    // another file can be picked.
                    findViewById(R.id.buttonStartUpdate).setEnabled(false);
                    findViewById(R.id.buttonChooseFirmwareFile).setEnabled(true);
                    showStatus(getString(R.string.firmware_invalid_file));
                    Toast.makeText(UpdateFirmwareActivity.this, getString(R.string.firmware_invalid_file), Toast.LENGTH_LONG).show();
                }
            });

            ex.printStackTrace();
        }
    }

    // Copies the first zip entry whose name ends with iName into the file oName
    public boolean extractFirmwareEntry(InputStream in, String iName, String oName) {

        // Only the first matching entry is extracted. The method returns false when no entry
        // matches or reading fails, and the caller's stream is consumed and closed in every case,
        // because closing the ZipInputStream closes the stream it wraps.
        String name = iName.toLowerCase();
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(in);
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {

                // Directory entries have no content, so they are skipped.
                if (ze.isDirectory()) {
                    continue;
                }
                String filename = ze.getName();
                // The match is a case-insensitive suffix test, so "mili_pro.ft" does not match an
                // entry named "Mili_pro.ft.en". "mili_pro.fw" does not match "Mili_pro_53.fw",
                // because the underscore breaks the suffix.
                if (filename.toLowerCase().endsWith(name)) {

                    // FileOutputStream truncates any earlier firmware.fw, so the previous
                    // extraction is replaced.
                    FileOutputStream fout = new FileOutputStream(oName);

                    try {
                        // Bytes are copied one read() at a time until read returns -1, which marks
                        // the end of the current entry.
                        int c = zis.read();
                        while (c !=-1) {
                            fout.write(c);
                            c = zis.read();
                        }

                        zis.closeEntry();
                    } finally {
                        fout.close();
                    }
                    // The stream is closed here before returning and again in the finally block;
                    // closing a ZipInputStream a second time has no effect.
                    zis.close();

                    return true;
                }
            }
            zis.close();
        }
        catch (Exception e) {
            // Errors are logged, and the method falls through to return false.
            Log.e("Decompress", "unzip", e);
        }
        finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception e) {
                }
            }
        }

        return false;
    }
}
