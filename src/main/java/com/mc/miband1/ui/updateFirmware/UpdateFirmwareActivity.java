/*
 * Screen that takes a band update file from the file picker, an incoming intent or an HTTP
 * download, narrows it to the single part the user chose, parses it and shows its version before
 * the update is started. openFirmwareUri, onActivityResult and the download callbacks all feed the
 * same two fields: sourceUri holds the file as supplied and firmwareUri the file that will
 * actually be parsed. loadFirmware rewrites firmwareUri when it extracts one entry from a zip, APK
 * or ZPK package into the cache directory, then stores the parsed result in firmwareInfo. UI
 * changes are posted to a main-looper Handler, so loading can run off the main thread. A broadcast
 * receiver is registered in onCreate and removed in onDestroy, and finish deletes the cached files
 * only when isUpdating is false.
 */
package com.mc.miband1.ui.updateFirmware;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import unnamed.ActivityCallback;
import unnamed.ActivityTask;
import unnamed.AppConstants;
import unnamed.Constants;
import unnamed.BackPressedCallback;
import unnamed.BackgroundTask;
import unnamed.BandServiceHelper;
import unnamed.BaseActivity2;
import unnamed.TimeUtils;
import unnamed.DeviceModel;
import unnamed.DialogClickHandler;
import unnamed.DialogUtils;
import unnamed.DialogClickListener;
import unnamed.DownloadAction;
import unnamed.EncodedString;
import unnamed.UrlString;
import unnamed.DialogClickHandler4;
import unnamed.FileType;
import unnamed.ExternalZipCallback;
import unnamed.PreferenceStore;
import unnamed.StorageUtils;
import unnamed.BatteryInfo;
import unnamed.FirmwareCheckedListener;
import unnamed.FirmwareDownloadCallback;
import unnamed.FirmwareInvalidException;
import unnamed.FirmwareInfo;
import unnamed.FirmwareParser;
import unnamed.FirmwareTaskRunnable;
import unnamed.FirmwareTextRunnable;
import unnamed.DispatchReceiver;
import unnamed.CommonHelper;
import unnamed.IntroConstants;
import unnamed.FirmwareLimitUtils;
import unnamed.MiFitConnectionHelper;
import com.mc.miband1.ui.updateFirmware.zepposapp.ProgressInterceptor;
import unnamed.ActionClickListener5;
import unnamed.FileCopier;
import unnamed.UpdateFirmwareClickListener;
import unnamed.VersionLabelRunnable;
import unnamed.UiUtils;

public class UpdateFirmwareActivity extends BaseActivity2 {

    public static final int NO_ERROR = 0;
    /**
     * When true, finish marks a reset as pending in the preferences and restarts the band service,
     * provided no update is running at that moment.
     */
    public boolean needsReset;
    /** False once the user has confirmed the update, so the next click goes ahead without asking. */
    public boolean askConfirmation = true;
    public DeviceModel deviceModel;
    /**
     * Scratch array for addFileToZip, which reads up to 2048 bytes into it per step, so it must
     * hold at least 2048 bytes before that method is called.
     */
    public byte[] buffer;
    public boolean autoStart = true;
    /**
     * Time of the last accepted loadFirmware call; calls less than 400 ms later are dropped, and
     * it is set back to 0 to let loadFirmware call itself at once.
     */
    public long lastUpdateTime;
    /**
     * The file as the user supplied it; loadFirmware reopens it for every pass over a package,
     * since a zip stream cannot be rewound.
     */
    public Uri sourceUri;
    /**
     * The file that is parsed and sent; it equals sourceUri until loadFirmware extracts a single
     * entry into the cache and points this at the extracted copy.
     */
    public Uri firmwareUri;
    public FirmwareInfo firmwareInfo;
    /**
     * Cache copy of the package's firmwares.json, which carries the version of each part; finish
     * deletes it when no update is running.
     */
    public File firmwaresJsonFile;
    /**
     * Progress dialog of downloadExternalZip, kept in a field so that code outside that method can
     * reach it while the call is in flight.
     */
    public ProgressDialog downloadDialog;
    public int pendingSteps;

    public boolean alternativeEnabled = false;
    /**
     * Read by checkVersion: when false, a package part is never reported as out of step with the
     * band; downloadFile sets it back to true.
     */
    public boolean versionCheckEnabled = true;
    /**
     * Taken from the ignoreLoadResourcesFirst intent extra; when true, checkVersion always returns
     * false, so loadFirmware never stops early on a version mismatch.
     */
    public boolean ignoreResourcesFirst = false;
    /**
     * Replaced on every downloadFile call, so a call without a custom runnable clears any earlier
     * one.
     */
    public Runnable onDownloadFinished = null;

    public RadioGroup firmwareTypeGroup;
    /**
     * Only one of these is checked at a time; the checked one decides which package entry
     * loadFirmware extracts and which mode updateStartButton computes.
     */
    public AppCompatRadioButton firmwareRadio, resourcesRadio, resourcesBaseRadio, fontRadio, fontAsiaticsRadio, gpsRadio;

    /**
     * True while a file is being sent; finish then keeps the cached files and the home button
     * refuses to leave. onUpdateStopped sets it back to false.
     */
    public boolean isUpdating;
    public long startTime;
    public int retryCount;

    /** The dialog shown while a file goes to the band; a wrong-file answer dismisses it. */
    public android.app.Dialog progressDialog;
    /** Upload operations the band announced for this update, and how many it has finished. */
    public int uploadOperations;
    public int uploadedOperations;
    /** The follow-up updates offered once this one is done: their container and two switches. */
    public android.view.ViewGroup nextStepsContainer;
    public CompoundButton firstFollowUpSwitch;
    public CompoundButton secondFollowUpSwitch;
    public boolean nextStepStarted;
    public boolean autoStepsDisabled;
    /** Run once when the band reports the update done. */
    public Runnable onDoneCallback;
    /** Whether a font file is checked against the band's font version before it is sent. */
    public boolean checkFontVersion = true;
    /** The button that picks a firmware file; locked while an update runs. */
    public View chooseFirmwareButton;
    /** Time (elapsedRealtime) of the last click on the start button. */
    public long lastClickTime;
    /** The file type the update is sent as; UNKNOWN lets the band service tell it from the file. */
    public FileType forcedFirmwareType = FileType.UNKNOWN;
    /** The first alternative-method box, which a dialog answer may tick. */
    public CompoundButton checkBox;
    /** Whether one of the screen's notice dialogs is open; its answers clear it. */
    public boolean dialogShowing;

    /**
     * Registered in onCreate for the action set built there and removed in onDestroy.
     */
    public final DispatchReceiver updateReceiver = new DispatchReceiver(this, 16);

    /**
     * Finishes the screen, then cleans up only when no update is running: it sends the same stop
     * action as onUpdateStopped, applies a pending reset, and deletes the cached firmware.fw and
     * firmwares.json. The closing action is broadcast in every case, whether or not an update is
     * running.
     */
    @Override
    public final void finish() {

        super.finish();

        // While an update runs, the files in the cache directory are left in place and needsReset
        // is not applied.
        if (!isUpdating) {
            CommonHelper.sendAction(getApplicationContext(), "e7486945-fce9-4142-8f09-99920d3727c9");
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // The reset flag is saved before the band service restarts, so the restarted service
            // can see it.
            if (needsReset) {
                userPreferences.setResetPending(true);
                BandServiceHelper.restart(getApplicationContext());
            }
            File basePath = getCacheDir();
            File firmwarePath = new File(basePath, "firmware.fw");
            if (firmwarePath.exists()) {
                firmwarePath.delete();
            }
            if (firmwaresJsonFile != null && firmwaresJsonFile.exists()) {
                firmwaresJsonFile.delete();
            }
        }

        CommonHelper.sendAction(getApplicationContext(), "4d03da76-7001-40b2-a007-c3031ff18bba");
    }

    /**
     * Adds one file to an open ZipOutputStream as an entry named fileAlias, copying it through the
     * shared buffer in 2048-byte steps. The entry and the output stream are left open for the
     * caller to close. A missing file is reported and returns without adding an entry; later I/O
     * errors are printed and the method carries on to close the input.
     */
    public final void addFileToZip(ZipOutputStream out, File fileToAdd,
                              String fileAlias) {
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(fileToAdd);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // The buffered size matches the 2048-byte reads below.
        BufferedInputStream origin = new BufferedInputStream(fi, 2048);
        ZipEntry entry = new ZipEntry(fileAlias);
        try {
            out.putNextEntry(entry);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        int count;
        try {
            while ((count = origin.read(buffer, 0, 2048)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            origin.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system chooser for any openable file; the picked file comes back to
     * onActivityResult under request code 10037. Without any app to handle the request, a toast is
     * shown instead.
     */
    public final void pickFile(String title) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Lets the receiving app read the returned content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(Intent.createChooser(intent, title), 10037);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Blocking download: execute runs the request on the calling thread, so on Android it has to
     * be called off the main thread. The whole body is read into memory and then written to file
     * in one go. Any non-2xx status throws an IOException whose message is the response's string
     * form, and the response is closed in every path.
     */
    public static void downloadToFile(File file, String url) throws IOException {
        final OkHttpClient client = new OkHttpClient();
        final Request.Builder requestWithUserAgentAndSaveToFile = new Request.Builder();
        requestWithUserAgentAndSaveToFile.url(url);
        final Request request = requestWithUserAgentAndSaveToFile.build();
        final Call call = client.newCall(request);

        // A network failure throws straight out of here, before the try, so no file is created.
        final Response response = call.execute();
        try {
            if (!response.isSuccessful())
                throw new IOException(String.valueOf(response));

            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(response.body().bytes());
            } finally {
                fos.close();
            }
        } finally {
            response.close();
        }
    }

    public final boolean checkVersion(String json, String filename, boolean showCheckResourceFirstAlert, Handler handler, View attachedView, String version) {

        String firmware = "";
        boolean outOfSync = false;

        // An empty name means the device has no such part, and a hidden radio is skipped; a null
        // view, as passed for the extracted part, still counts as visible.
        if (!TextUtils.isEmpty(filename)) {
            if (attachedView == null || attachedView.getVisibility() != View.GONE) {
                try {
                    int indexOfFilename = json.indexOf(filename);
                    if (indexOfFilename >= 0) {
                        // The search starts just after the file name, so the first version key
                        // that follows the name is the one taken.
                        int indexOfTitleStart = json.indexOf("\"version\": \"", indexOfFilename + 1);
                        // The key text up to and including the opening quote of the value is 12
                        // characters long, so the value starts 12 past the match.
                        int indexOfTitleEnd = indexOfTitleStart + 12;
                        int indexOfTitleEndEnd = json.indexOf("\"", indexOfTitleStart + 13);
                        // True only when the key was found: a miss gives -1 + 12 = 11, while any
                        // hit is at index 1 or later, since the search starts at indexOfFilename +
                        // 1.
                        if (indexOfTitleEnd > 12) {
                            firmware = json.substring(indexOfTitleStart + 12, indexOfTitleEndEnd);
                            if (firmware.startsWith("V")) {
                                firmware = firmware.substring(1, firmware.length());
                            }
                            if (showCheckResourceFirstAlert) {
                                String firmwareInfo = UserPreferences.getInstance(getApplicationContext()).getFirmwareVersion();
                                if (versionCheckEnabled) {
                                    String[] splitted1 = firmware.split("\\.");
                                    String[] splitted2 = firmwareInfo.split("\\.");
                                    if (splitted1.length >= 3 && splitted2.length >= 3 && splitted1.length == splitted2.length && splitted1[0].equals(splitted2[0]) && splitted1[1].equals(splitted2[1])) {
                                        outOfSync = true;
                                    } else {
                                        outOfSync = false;
                                    }
                                } else {
                                    outOfSync = false;
                                }
                            } else {
                                outOfSync = false;
                            }
                            final boolean finalOutOfSync = outOfSync;
                            final String finalFirmware = firmware;
                            // The label is always updated when a version was found, mismatch or
                            // not; the flag only changes how it is shown.
                            handler.post(new VersionLabelRunnable(this, attachedView, version, finalFirmware, finalOutOfSync, 2));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return !ignoreResourcesFirst && outOfSync;
    }

    /**
     * Turns the supplied file into the file to be parsed, then parses it into firmwareInfo. A zip
     * holding exactly one firmware-like entry is unpacked and reloaded. An APK or multi-entry zip
     * has the entry for the checked radio extracted, with the radio labels refreshed from
     * firmwares.json. A ZPK package has its fixed inner entry extracted. Progress steps are posted
     * to the main looper as task codes 3, then 4 or 5, and finally 6.
     */
    public final void loadFirmware() {
        if (firmwareUri == null) {
            return;
        }

        // Drops repeat calls within 400 ms. The recursive call below first sets lastUpdateTime to
        // 0, so it is never dropped.
        if (TimeUtils.now() - lastUpdateTime < 400L) {
            return;
        }
        lastUpdateTime = TimeUtils.now();

        // All UI work goes through this main-looper handler, so the method itself may run on a
        // worker thread.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new FirmwareTaskRunnable(this, 3));

        // Extensions that count as an update file, both when counting zip entries and when
        // extracting a lone one.
        String[] compatibleFilesFw = new String[]{"fw", "ft", "res", "bin", "gps"};

        try {

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            InputStream is = null;
            // This stream is opened only to sniff for a zip signature and is closed at once,
            // because each later pass needs a fresh stream from the start.
            InputStream isZipStream = getContentResolver().openInputStream(sourceUri);
            boolean isZip = CommonHelper.isZip(isZipStream);
            if (isZipStream != null) {
                isZipStream.close();
            }
            if (isZip) {
                try {
                    is = getContentResolver().openInputStream(sourceUri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                int count = 0;
                // ZPK devices skip the count, so count stays 0 and the single-entry shortcut never
                // applies to them.
                if (is != null && !userPreferences.isZpkDevice()) {
                    try {
                        List<String> extensions = Arrays.asList(compatibleFilesFw);
                        ZipInputStream zis = new ZipInputStream(is);
                        ZipEntry ze = zis.getNextEntry();
                        while (ze != null) {
                            if (!ze.isDirectory()) {
                                String fileName = ze.getName();
                                int i = fileName.lastIndexOf(".");
                                // An entry without a dot gets an empty extension and is not
                                // counted; the match ignores case, so A.FW counts.
                                String extension = i == -1 ? "" : fileName.substring(i + 1);
                                if (extensions.contains(extension.toLowerCase())) {
                                    count++;
                                }
                            }
                            ze = zis.getNextEntry();
                        }
                    } catch (Exception ex) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ex) {
                    }
                }
                // Exactly one firmware-like entry: it is extracted to cache/firmware, both URIs
                // are pointed at it, and loading restarts on the plain file. Example: a zip with
                // a.fw and readme.txt gives count 1; a zip with a.fw and a.res gives count 2 and
                // falls through to the package logic below.
                if (count == 1) {
                    File basePath = getCacheDir();
                    File extractedFile = new File(basePath, "firmware");
                    extractedFile.delete();

                    try {
                        InputStream zipStream = getContentResolver().openInputStream(sourceUri);
                        if (CommonHelper.extractSingleFile(zipStream, extractedFile, compatibleFilesFw)) {
                            sourceUri = GenericFileProvider.getUriForFile(getApplicationContext(), extractedFile);
                            firmwareUri = GenericFileProvider.getUriForFile(getApplicationContext(), extractedFile);
                            lastUpdateTime = 0L;
                            loadFirmware();
                            return;
                        }
                    } catch (Exception ex) {
                    }
                }
            }

            // Stays null unless the source is a package, in which case it names cache/firmware.fw.
            File firmwarePath = null;

            // Extract the selected part from an APK or zip package
            if (sourceUri != null && !userPreferences.isZpkDevice() && (sourceUri.toString().toLowerCase().contains(".apk") || isZip)) {
                handler.post(new FirmwareTaskRunnable(this, 4));

                File basePath = getCacheDir();
                firmwarePath = new File(basePath, "firmware.fw");
                // Any earlier extract is removed first.
                firmwarePath.delete();
                // The band's current firmware version; for bands outside the named families it
                // decides which set of entry names is expected.
                String curVersion = UserPreferences.getInstance(getApplicationContext()).getFirmwareVersion();

                InputStream inputStreamRaw = null;
                try {
                    inputStreamRaw = getContentResolver().openInputStream(sourceUri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (inputStreamRaw != null) {
                    userPreferences.getDeviceType();

                    basePath = getCacheDir();
                    // finish deletes this file when no update is running.
                    firmwaresJsonFile = new File(basePath, "firmwares.json");

                    String firmwaresRaw = null;
                    // The probe stream is replaced with a fresh one so the search for
                    // firmwares.json starts at the first entry.
                    try {
                        inputStreamRaw.close();
                        inputStreamRaw = getContentResolver().openInputStream(sourceUri);
                    } catch (Exception ex) {
                    }
                    // On success the whole JSON is read into firmwaresRaw as UTF-8; without it,
                    // the radio labels are not refreshed and no mismatch check runs.
                    if (extractEntryContaining(inputStreamRaw, "firmwares.json", firmwaresJsonFile.getAbsolutePath())) {
                        try {
                            InputStream fis = getContentResolver().openInputStream(GenericFileProvider.getUriForFile(getApplicationContext(), firmwaresJsonFile));
                            int size = fis.available();
                            byte[] buffer = new byte[size];
                            fis.read(buffer);
                            fis.close();
                            firmwaresRaw = new String(buffer, "UTF-8");
                        } catch (Exception ex) {
                        }
                    }
                    // extractEntryContaining consumed and closed the previous stream, so a new one
                    // is needed for the entry search.
                    try {
                        inputStreamRaw = getContentResolver().openInputStream(sourceUri);
                    } catch (Exception ex) {
                    }

                    // Expected entry names per part for the detected band; a name left empty means
                    // that part does not exist, and checkVersion then skips it.
                    String firmwareFilenameFw = "";
                    String firmwareFilenameRes = "";
                    String firmwareFilenameResBase = "";
                    String firmwareFilenameFt = "";
                    String firmwareFilenameFtEn = "";
                    String firmwareFilenameGps = "";
                    String firmwareFilenameExtracted = "";

                    // Family checks run in this order: isCincoModel, isCincoLModel, isWuhanFamily
                    // (with isChongqingModel inside it), then the version comparison, and finally
                    // a last case that expects only the firmware entry.
                    if (userPreferences.isCincoModel()) {
                        firmwareFilenameFw = "Mili_cinco.fw";
                        firmwareFilenameRes = "Mili_cinco.res";
                        firmwareFilenameFt = "Mili_cinco_zh.ft";
                        firmwareFilenameFtEn = "Mili_cinco_zh.ft";
                        // The checked radio picks which of the names is extracted; when no listed
                        // radio matches, the name stays empty and the suffix search below is used
                        // instead.
                        if (firmwareRadio.isChecked()) {
                            firmwareFilenameExtracted = firmwareFilenameFw;
                        } else if (resourcesRadio.isChecked()) {
                            firmwareFilenameExtracted = firmwareFilenameRes;
                        } else if (fontRadio.isChecked()) {
                            firmwareFilenameExtracted = "Mili_cinco_zh.ft";
                        }
                    } else if (userPreferences.isCincoLModel()) {
                        firmwareFilenameFw = "Mili_cinco_l.fw";
                        firmwareFilenameRes = "Mili_cinco_l.res";
                        firmwareFilenameFt = "Mili_cinco_zh.ft";
                        firmwareFilenameFtEn = "Mili_cinco_zh.ft";
                        if (firmwareRadio.isChecked()) {
                            firmwareFilenameExtracted = firmwareFilenameFw;
                        } else if (resourcesRadio.isChecked()) {
                            firmwareFilenameExtracted = firmwareFilenameRes;
                        } else if (fontRadio.isChecked()) {
                            firmwareFilenameExtracted = "Mili_cinco_zh.ft";
                        }
                    } else if (userPreferences.isWuhanFamily()) {
                        if (userPreferences.isChongqingModel()) {
                            firmwareFilenameFw = "Mili_chongqing.fw";
                            firmwareFilenameRes = "Mili_chongqing.res";
                            if (firmwareRadio.isChecked()) {
                                firmwareFilenameExtracted = firmwareFilenameFw;
                            } else if (resourcesRadio.isChecked()) {
                                firmwareFilenameExtracted = firmwareFilenameRes;
                            }
                        } else {
                            firmwareFilenameFw = "Mili_wuhan.fw";
                            firmwareFilenameRes = "Mili_wuhan.res";
                            firmwareFilenameFt = "Mili_wuhan.ft";
                            firmwareFilenameFtEn = "Mili_wuhan.ft.kj";
                            if (firmwareRadio.isChecked()) {
                                firmwareFilenameExtracted = firmwareFilenameFw;
                            } else if (resourcesRadio.isChecked()) {
                                firmwareFilenameExtracted = firmwareFilenameRes;
                            } else if (fontRadio.isChecked()) {
                                firmwareFilenameExtracted = firmwareFilenameFt;
                            } else if (fontAsiaticsRadio.isChecked()) {
                                firmwareFilenameExtracted = firmwareFilenameFtEn;
                            }
                        }
                    } else if (CommonHelper.compareVersions("1.0.0.53", curVersion) <= 0) {
                        firmwareFilenameFw = "Mili_pro.fw";
                        firmwareFilenameRes = "Mili_pro.res";
                        firmwareFilenameResBase = "Mili_pro.base.res";
                        firmwareFilenameFt = "Mili_pro.ft";
                        firmwareFilenameFtEn = "Mili_pro.ft.en";
                        firmwareFilenameGps = "Mili_pro.gps";
                        if (firmwareRadio.isChecked()) {
                            firmwareFilenameExtracted = firmwareFilenameFw;
                        } else if (resourcesRadio.isChecked()) {
                            firmwareFilenameExtracted = firmwareFilenameRes;
                        } else if (resourcesBaseRadio.isChecked()) {
                            firmwareFilenameExtracted = firmwareFilenameResBase;
                        } else if (fontAsiaticsRadio.isChecked()) {
                            firmwareFilenameExtracted = firmwareFilenameFt;
                        } else if (fontRadio.isChecked()) {
                            firmwareFilenameExtracted = firmwareFilenameFtEn;
                        } else if (gpsRadio.isChecked()) {
                            firmwareFilenameExtracted = firmwareFilenameGps;
                        }
                    } else {
                        firmwareFilenameFw = "Mili_pro_53.fw";
                        // In this last case the firmware entry is taken whatever radio is checked.
                        firmwareFilenameExtracted = firmwareFilenameFw;
                    }

                    // The match is case-insensitive and on the end of the entry name, so a copy
                    // inside a folder of the package is found too.
                    if (!firmwareFilenameExtracted.isEmpty() && extractEntryContaining(inputStreamRaw, firmwareFilenameExtracted, firmwarePath.getAbsolutePath())) {
                        firmwareUri = GenericFileProvider.getUriForFile(getApplicationContext(), firmwarePath);
                    } else {
                        // The exact-name search consumed and closed the stream, so the suffix
                        // search needs a fresh one.
                        try {
                            inputStreamRaw = getContentResolver().openInputStream(sourceUri);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Suffix fallback for packages whose entries use other names. For
                        // resources, entries ending in .base.res are excluded: with x.base.res and
                        // x.res present, x.res is taken.
                        String extractedFirmwareFilter = "";
                        String extractedFirmwareFilterExcluded = null;
                        if (firmwareRadio.isChecked()) {
                            extractedFirmwareFilter = ".fw";
                        } else if (resourcesBaseRadio.isChecked()) {
                            extractedFirmwareFilter = ".base.res";
                        } else if (resourcesRadio.isChecked()) {
                            extractedFirmwareFilter = ".res";
                            extractedFirmwareFilterExcluded = ".base.res";
                        } else if (fontRadio.isChecked() || fontAsiaticsRadio.isChecked()) {
                            extractedFirmwareFilter = ".ft";
                        } else if (gpsRadio.isChecked()) {
                            extractedFirmwareFilter = ".gps";
                        }

                        // With no suffix or no matching entry, the missing name is posted to the
                        // UI as task 1: the exact name when one was set, otherwise the suffix.
                        // firmwareUri then keeps the value it had before.
                        if (TextUtils.isEmpty(extractedFirmwareFilter) || !extractEntryEndingWith(inputStreamRaw, extractedFirmwareFilter, extractedFirmwareFilterExcluded, firmwarePath.getAbsolutePath())) {
                            if (firmwareFilenameExtracted.isEmpty()) {
                                firmwareFilenameExtracted = extractedFirmwareFilter;
                            }
                            final String finalFirmwareFilenameExtracted = firmwareFilenameExtracted;
                            handler.post(new FirmwareTextRunnable(this, finalFirmwareFilenameExtracted, 1));
                        } else {
                            firmwareUri = GenericFileProvider.getUriForFile(getApplicationContext(), firmwarePath);
                        }
                    }

                    try {
                        inputStreamRaw.close();
                    } catch (Exception ex) {
                    }

                    // With firmwares.json present, each visible radio gets a label showing the
                    // package's version of its part.
                    try {
                        if (firmwaresRaw != null) {
                            String txtOptionFirmware = getString(R.string.firmware_type_firmware);
                            String txtOptionResources = getString(R.string.firmware_type_resources);
                            String txtOptionResourcesBase = getString(R.string.firmware_type_resources_base);
                            String txtOptionFont = getString(R.string.firmware_type_font);
                            String txtOptionFontEN = getString(R.string.firmware_type_font_en);
                            String txtOptionFontAsiatics = getString(R.string.firmware_type_font_generic);
                            String txtOptionGps = getString(R.string.firmware_type_gps);

                            // The firmware label keeps its 1/2 prefix only when it already has
                            // one; the resources label always gets 2/2.
                            if (firmwareRadio.getText().toString().contains("/2")) {
                                txtOptionFirmware = "1/2 - " + getString(R.string.firmware_type_firmware);
                            }

                            checkVersion(firmwaresRaw, firmwareFilenameFw, false, handler, findViewById(R.id.radioFirmware), txtOptionFirmware);
                            checkVersion(firmwaresRaw, firmwareFilenameRes, false, handler, findViewById(R.id.radioResources), "2/2 - " + getString(R.string.firmware_type_resources));
                            checkVersion(firmwaresRaw, firmwareFilenameResBase, false, handler, findViewById(R.id.radioResourcesBase), txtOptionResourcesBase);
                            checkVersion(firmwaresRaw, firmwareFilenameFt, false, handler, findViewById(R.id.radioFontAsiatics), txtOptionFont);
                            // The second font radio is labelled by its own font name when the
                            // Asiatics radio is shown, and by the generic font name when it is
                            // hidden.
                            checkVersion(firmwaresRaw, firmwareFilenameFtEn, false, handler, findViewById(R.id.radioFont), findViewById(R.id.radioFontAsiatics).getVisibility() == View.GONE ? txtOptionFontAsiatics : txtOptionFontEN);
                            checkVersion(firmwaresRaw, firmwareFilenameGps, false, handler, findViewById(R.id.radioGPS), txtOptionGps);
                            // The extracted part is checked again with the mismatch alert on; a
                            // true result stops loading here, so the file is not parsed and
                            // closing step 6 is not posted.
                            if (checkVersion(firmwaresRaw, firmwareFilenameExtracted, true, handler, null, "")) {
                                return;
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            } else {
                // Plain files, and any file on a ZPK device, take this branch.
                handler.post(new FirmwareTaskRunnable(this, 5));
            }

            // For a ZPK package, the inner entry with the fixed name built from the bytes below is
            // extracted to a cache file of the same name and becomes the file to parse; when it is
            // missing, firmwareUri is left unchanged.
            if (sourceUri != null && userPreferences.isZpkDevice() && sourceUri.toString().toLowerCase().contains(".zpk")) {
                String filenameFinal = new String(new byte[]{100, 101, 118, 105, 99, 101, 46, 122, 105, 112});
                File basePath = getCacheDir();
                File extractedFile = new File(basePath, filenameFinal);
                extractedFile.delete();

                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(sourceUri);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (extractEntryContaining(inputStream, filenameFinal, extractedFile.getAbsolutePath())) {
                    firmwareUri = GenericFileProvider.getUriForFile(getApplicationContext(), extractedFile);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            InputStream inputStream;
            // The content resolver is tried first; if it throws, the URI path is mapped to a file
            // through StorageUtils.
            try {
                inputStream = getContentResolver().openInputStream(firmwareUri);
            } catch (Exception ex) {
                ex.printStackTrace();
                String firmwareFilePath = StorageUtils.toFile(firmwareUri.getPath()).getAbsolutePath();
                inputStream = new FileInputStream(firmwareFilePath);
            }
            // Reading is capped at 40 * 1024 * 1024 = 41,943,040 bytes, and the band type passed
            // is the deviceModel set in onCreate.
            firmwareInfo = FirmwareParser.parse(getApplicationContext(), FileCopier.readBytes(new BufferedInputStream(inputStream), 40 * 1024 * 1024L), false,
                    deviceModel);
            // An unusable file is turned into an exception so that it takes the same error path as
            // a read failure.
            if (!firmwareInfo.isValid(false)) {
                throw new FirmwareInvalidException("Invalid firmware file");
            }
            final String versionFinal = firmwareInfo.getVersion();
            handler.post(new FirmwareTextRunnable(this, versionFinal, 2));
        } catch (Exception ex) {
            boolean isZip = false;
            try {
                InputStream inputStream = getContentResolver().openInputStream(sourceUri);
                isZip = CommonHelper.isZip(inputStream);
                inputStream.close();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            handler.post(new ActivityTask(this, isZip, ex, 18));
            ex.printStackTrace();
        }

        // Posted after both success and failure; only the early returns above skip it.
        handler.post(new FirmwareTaskRunnable(this, 6));
    }

    /**
     * Builds the screen: it registers the back handler and broadcast receiver, shows the band's
     * current versions, sets which part radios each band family can see, and wires every button.
     * It then acts on a file URI, download URL or custom action carried by the intent. Its early
     * returns stop it before the radio listeners and later setup are attached.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses go through callback 14 rather than the default finish.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 14));

        // Band type handed to FirmwareParser when the file is parsed.
        deviceModel = DeviceModel.VDEVICE;

        UiUtils.applyThemeMode(this);

        setContentView(R.layout.activity_updatefirmware);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.firmware_update));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        // Without loaded preferences the screen stays half built: no receiver is registered, and
        // nothing below runs.
        UserPreferences userPreferences = UserPreferences.loadInstance(getApplicationContext(), true);
        if (userPreferences == null) {
            Toast.makeText(this, "Reload app correctly", Toast.LENGTH_LONG).show();
            return;
        }

        // Permission request; callback 26 runs afterwards, with 500 passed as the last argument.
        CommonHelper.requestPermissions(this, IntroConstants.REQUIRED_PERMISSIONS, IntroConstants.OPTIONAL_PERMISSIONS, new FirmwareTaskRunnable(this, 26), 500);

        BatteryInfo.refresh();
        // The low-battery warning shows only for levels 1 to 29; a level of 0 or below is treated
        // as unknown and keeps the warning hidden.
        int batteryLevel = BatteryInfo.getBatteryLevel(getApplicationContext());
        if (batteryLevel > 0 && batteryLevel < 30) {
            findViewById(R.id.containerBatteryLowWarning).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.containerBatteryLowWarning).setVisibility(View.GONE);
        }

        // Actions the receiver handles; it is exported but only accepts senders holding the
        // permission named below.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("97fdc00c-c7f1-42c0-91e8-17ac6d402ac1");
        intentFilter.addAction("2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
        intentFilter.addAction("4e6f2413-e4bb-4340-8cb3-644164e5edae");
        intentFilter.addAction("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
        intentFilter.addAction("35aaa635-3166-4d9d-a48c-d37f954b432f");
        DialogUtils.addActions(intentFilter, "d288b5ef-4b71-4432-9c49-ec641bf0c788", "0bbb983e-5879-44b7-8138-52ed698d4eba",
                "440d7eaf-9aa2-426f-84cf-be56656c6b03", "2bc128ac-7a29-4a68-aad1-f9684058b77f");

        intentFilter.addAction("73d9e88a-e5aa-4463-8b9d-8976cccd6b11");
        intentFilter.addAction("933f19c8-ad1e-4aee-b26a-c5df5c0b50ba");

        String receiverPermission = AppConstants.broadcastPermission.get();
        // Removed in onDestroy, which tolerates the case where this line was never reached.
        ContextCompat.registerReceiver(this, updateReceiver, intentFilter, receiverPermission, null, ContextCompat.RECEIVER_EXPORTED);

        CommonHelper.sendAction(getApplicationContext(), "86e57da5-cbf5-4122-b9ea-00f8d8cbf368");

        refreshVersionInfo();

        View containerExternalSources = findViewById(R.id.containerExternalSources);
        // The external-sources banner stays hidden while the stored flag is true.
        boolean externalSourcesHidden = PreferenceStore.getBoolean(getApplicationContext(), "40793f6f-efc9-4dba-a04b-1fafbfe4aff6", false);
        if (containerExternalSources != null) {
            containerExternalSources.setVisibility(externalSourcesHidden ? View.GONE : View.VISIBLE);
        }
        // One listener instance serves both the banner and its dismiss icon.
        UpdateFirmwareClickListener mClickListener = new UpdateFirmwareClickListener(this, 6);
        containerExternalSources.setOnClickListener(mClickListener);
        findViewById(R.id.imageViewExternalSourcesDismiss).setOnClickListener(mClickListener);


        firmwareTypeGroup = findViewById(R.id.radioGroupFirmwareType);
        firmwareRadio = findViewById(R.id.radioFirmware);
        resourcesRadio = findViewById(R.id.radioResources);
        resourcesBaseRadio = findViewById(R.id.radioResourcesBase);
        fontRadio = findViewById(R.id.radioFont);
        fontAsiaticsRadio = findViewById(R.id.radioFontAsiatics);
        gpsRadio = findViewById(R.id.radioGPS);

        // loadFirmware looks for the /2 part of this label to decide whether the refreshed
        // firmware label keeps its prefix.
        firmwareRadio.setText("1/2 - " + getString(R.string.firmware_type_firmware));
        resourcesRadio.setText("2/2 - " + getString(R.string.firmware_type_resources));

        findViewById(R.id.containerUpdating).setVisibility(View.GONE);
        findViewById(R.id.buttonDeviceInfo).setOnClickListener(new UpdateFirmwareClickListener(this, 7));
        chooseFirmwareButton = findViewById(R.id.buttonChooseFirmwareFile);
        // This screen's layout offers no follow-up updates: their container stays empty and hidden.
        nextStepsContainer = new android.widget.LinearLayout(this);
        nextStepsContainer.setVisibility(View.GONE);
        findViewById(R.id.buttonChooseFirmwareFile).setOnClickListener(new UpdateFirmwareClickListener(this, 9));
        findViewById(R.id.buttonBipGetFirmwareAgpsFile).setOnClickListener(new UpdateFirmwareClickListener(this, 10));
        MaterialButton buttonGetFirmwareAgpsFile = findViewById(R.id.buttonGetFirmwareAgpsFile);
        // Drops the button's start, top, end and bottom icons.
        buttonGetFirmwareAgpsFile.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        buttonGetFirmwareAgpsFile.setOnClickListener(new UpdateFirmwareClickListener(this, 11));
        findViewById(R.id.buttonStartUpdateAGps).setOnClickListener(new UpdateFirmwareClickListener(this, 12));
        findViewById(R.id.containerAGps).setVisibility(View.GONE);

        userPreferences.isZpkDevice();
        // The AGPS buttons are hidden in every case.
        findViewById(R.id.buttonBipGetFirmwareAgpsFile).setVisibility(View.GONE);
        findViewById(R.id.buttonGetFirmwareAgpsFile).setVisibility(View.GONE);

        // A second lookup of the preferences; if it is null, the screen closes.
        UserPreferences userPreferences2 = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences2 == null) {
            Toast.makeText(this, "Error: please reload app!", Toast.LENGTH_LONG).show();
            finish();
        } else if (userPreferences2.isCincoLModel()) {
            if (userPreferences2.isCincoModel()) {
                String txtOptionFirmware = getString(R.string.firmware_type_firmware);
                String txtOptionResources = getString(R.string.firmware_type_resources);
                firmwareRadio.setVisibility(View.VISIBLE);
                resourcesRadio.setVisibility(View.VISIBLE);
                resourcesBaseRadio.setVisibility(View.GONE);
                fontRadio.setVisibility(View.GONE);
                fontRadio.setText(getString(R.string.firmware_type_font_generic));
                fontAsiaticsRadio.setVisibility(View.GONE);
                gpsRadio.setVisibility(View.GONE);
            } else {
                String txtOptionFirmware = getString(R.string.firmware_type_firmware);
                String txtOptionResources = getString(R.string.firmware_type_resources);
                String txtOptionFont = getString(R.string.firmware_type_font_generic);
                firmwareRadio.setVisibility(View.VISIBLE);
                resourcesRadio.setVisibility(View.VISIBLE);
                resourcesBaseRadio.setVisibility(View.GONE);
                fontRadio.setVisibility(View.VISIBLE);
                fontRadio.setText(getString(R.string.firmware_type_font_generic));
                fontAsiaticsRadio.setVisibility(View.GONE);
                gpsRadio.setVisibility(View.GONE);
            }
        } else if (userPreferences2.hasResourceFirmware() || userPreferences2.hasFontFirmware()) {
            String txtOptionFirmware = getString(R.string.firmware_type_firmware);
            String txtOptionResources = getString(R.string.firmware_type_resources);
            String txtOptionFont = getString(R.string.firmware_type_font_generic);
            firmwareRadio.setVisibility(View.VISIBLE);
            resourcesRadio.setVisibility(View.VISIBLE);
            resourcesBaseRadio.setVisibility(View.GONE);
            fontRadio.setVisibility(View.VISIBLE);
            fontRadio.setText(getString(R.string.firmware_type_font_generic));
            fontAsiaticsRadio.setVisibility(View.GONE);
            gpsRadio.setVisibility(View.GONE);
        } else if (userPreferences2.isWuhanFamily()) {
            String txtOptionFirmware = getString(R.string.firmware_type_firmware);
            String txtOptionResources = getString(R.string.firmware_type_resources);
            String txtOptionFont = getString(R.string.firmware_type_font_generic);
            firmwareRadio.setVisibility(View.VISIBLE);
            resourcesRadio.setVisibility(View.VISIBLE);
            resourcesBaseRadio.setVisibility(View.GONE);
            fontRadio.setVisibility(View.VISIBLE);
            fontRadio.setText(getString(R.string.firmware_type_font_generic));
            fontAsiaticsRadio.setVisibility(View.GONE);
            gpsRadio.setVisibility(View.GONE);
        } else {
            String txtOptionFirmware = getString(R.string.firmware_type_firmware);
            String txtOptionFont = getString(R.string.firmware_type_font);
            String txtOptionFontEn = getString(R.string.firmware_type_font_en);
            firmwareRadio.setVisibility(View.VISIBLE);
            firmwareRadio.setText(getString(R.string.firmware_type_firmware));
            resourcesRadio.setVisibility(View.GONE);
            resourcesBaseRadio.setVisibility(View.GONE);
            fontRadio.setVisibility(View.VISIBLE);
            fontAsiaticsRadio.setVisibility(View.VISIBLE);
            gpsRadio.setVisibility(View.GONE);
        }


        findViewById(R.id.textViewFirmwareTextUpdateNeed).setVisibility(View.GONE);
        findViewById(R.id.containerUpdate).setVisibility(View.GONE);
        findViewById(R.id.textViewNewVersion).setVisibility(View.GONE);
        // The start button begins disabled with a 60 by 60 tinted upload icon; a failure while
        // loading the icon only leaves the button without it.
        Button startButton = findViewById(R.id.buttonStartUpdate);
        try {
            Drawable imgDrawable = getResources().getDrawable(R.drawable.ic_file_upload_black_24dp);
            DrawableCompat.setTint(imgDrawable, ContextCompat.getColor(this, R.color.drawableTintColor));
            imgDrawable.setBounds(0, 0, 60, 60);
            startButton.setCompoundDrawables(imgDrawable, null, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        startButton.setEnabled(false);
        startButton.setOnClickListener(new ActionClickListener5(this, startButton, 2));

        findViewById(R.id.buttonChooseFirmwareFileHelp).setOnClickListener(new UpdateFirmwareClickListener(this, 0));
        // All per-language firmware buttons are hidden.
        findViewById(R.id.buttonFirmwareEN).setVisibility(View.GONE);
        findViewById(R.id.buttonFirmwareIT).setVisibility(View.GONE);
        findViewById(R.id.buttonFirmwareCZ).setVisibility(View.GONE);
        findViewById(R.id.buttonFirmwareSK).setVisibility(View.GONE);
        findViewById(R.id.buttonFirmwareES).setVisibility(View.GONE);
        Button buttonFirmwareMiFitModded = findViewById(R.id.buttonFirmwareMiFitModded);
        String buttonFirmwareMiFitModdedText = "";
        try {
            // Moves the last word of the label onto its own line: "A B C" becomes "A B" plus a new
            // line plus "C"; a single word "X" gives a new line followed by "X".
            String[] allWords = getString(R.string.firmware_mifit_modded).split(" ");
            if (allWords.length > 0) {
                for (int i1 = 0; i1 < allWords.length - 1; i1++) {
                    buttonFirmwareMiFitModdedText += allWords[i1] + " ";
                }
                buttonFirmwareMiFitModdedText = buttonFirmwareMiFitModdedText.trim() + "\n" + allWords[allWords.length - 1];
            } else {
                buttonFirmwareMiFitModdedText = getString(R.string.firmware_mifit_modded);
            }
        } catch (Exception ex) {
        }
        buttonFirmwareMiFitModded.setText(buttonFirmwareMiFitModdedText);
        // Field initialisers run before onCreate, so this listener already exists here.
        buttonFirmwareMiFitModded.setOnClickListener(mifitModdedClickListener);

        userPreferences.isAmazfitBipModel();
        findViewById(R.id.containerFirmwareAmazfitBip).setVisibility(View.GONE);
        findViewById(R.id.containerFirmwareDetails).setVisibility(View.VISIBLE);
        findViewById(R.id.textViewFirmwareFileAmazfitBipHint).setVisibility(View.GONE);
        findViewById(R.id.textViewFirmwareWatchFaceWarning).setVisibility(View.GONE);
        findViewById(R.id.buttonGetFirmwareFile).setOnClickListener(new UpdateFirmwareClickListener(this, 1));

        Button buttonFirmwareLatest = findViewById(R.id.buttonFirmwareLatest);
        // Each space becomes a line break, so the label is stacked on the button.
        buttonFirmwareLatest.setText(getString(R.string.firmware_latest).replace(" ", "\n"));
        buttonFirmwareLatest.setOnClickListener(new UpdateFirmwareClickListener(this, 2));

        Button buttonFirmwareCustom = findViewById(R.id.buttonFirmwareCustom);
        // The label lists the file extensions the custom-file path accepts.
        buttonFirmwareCustom.setText(getString(R.string.file_custom) + "\n(.fw .res .ft\n.gps .bin .zip)");
        buttonFirmwareCustom.setOnClickListener(new UpdateFirmwareClickListener(this, 3));

        findViewById(R.id.buttonChooseFirmwareUpdateHelp).setOnClickListener(new UpdateFirmwareClickListener(this, 4));

        // The intent may carry a file URI as data, a download URL, a URI extra and a custom
        // action; each one present is acted on in that order.
        if (getIntent() != null) {

            if (getIntent().getExtras() != null || getIntent().getData() != null) {
                findViewById(R.id.containerAGps).setVisibility(View.GONE);
            }

            Uri uri = getIntent().getData();

            if (uri != null) {
                try {
                    // The file is copied into the cache first, so loading does not depend on
                    // continued access to the sender's URI.
                    openFirmwareUri(uri, true);
                } catch (Exception ex) {
                    Toast.makeText(this, getString(R.string.settings_import_error_title), Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }

            String installFromUrlExtra = getIntent().getStringExtra("installFromURL");
            if (installFromUrlExtra != null && !installFromUrlExtra.isEmpty()) {
                // Set before the download is posted, so the later checkVersion calls already see
                // it.
                ignoreResourcesFirst = getIntent().getBooleanExtra("ignoreLoadResourcesFirst", false);
                final String urlFinal = installFromUrlExtra;
                Handler handler = new Handler(Looper.getMainLooper());
                // Posted so the download starts after onCreate returns.
                handler.post(new FirmwareTextRunnable(this, urlFinal, 0));
            }

            Parcelable installFromUriExtra = getIntent().getParcelableExtra("installFromURI");
            // Defaults to true when the extra is absent.
            final boolean isExtFile = getIntent().getBooleanExtra("extFile", true);
            if (installFromUriExtra instanceof Uri) {
                final Uri finalUri = (Uri) installFromUriExtra;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ActivityTask(this, finalUri, isExtFile, 17));
            }

            String customActionExtra = getIntent().getStringExtra("customAction");
            if (customActionExtra != null && customActionExtra.equals("firmwareLastWatchFace")) {
                // Posted through the view, so it runs once the radio is attached.
                firmwareRadio.post(new FirmwareTaskRunnable(this, 0));
            }
        }

        firmwareRadio.setOnCheckedChangeListener(new FirmwareCheckedListener(this, 0));
        resourcesRadio.setOnCheckedChangeListener(new FirmwareCheckedListener(this, 1));
        resourcesBaseRadio.setOnCheckedChangeListener(new FirmwareCheckedListener(this, 2));
        fontRadio.setOnCheckedChangeListener(new FirmwareCheckedListener(this, 3));
        fontAsiaticsRadio.setOnCheckedChangeListener(new FirmwareCheckedListener(this, 4));
        gpsRadio.setOnCheckedChangeListener(new FirmwareCheckedListener(this, 5));

        checkBox = findViewById(R.id.checkboxAlternativeMethod);
        // The stored state is restored before the listener is attached, so restoring it does not
        // fire listener 6; the same holds for the second box and listener 7.
        checkBox.setChecked(PreferenceStore.getBoolean(getApplicationContext(), "firmwareUpdateAlternative1", false));
        checkBox.setOnCheckedChangeListener(new FirmwareCheckedListener(this, 6));
        CompoundButton checkBox2 = findViewById(R.id.checkboxAlternativeMethod2);
        checkBox2.setChecked(PreferenceStore.getBoolean(getApplicationContext(), "firmwareUpdateAlternative2", false));
        checkBox2.setOnCheckedChangeListener(new FirmwareCheckedListener(this, 7));
        // The alternative-method area stays hidden unless one box is on; the two menu items tick a
        // box and reveal it.
        if (!checkBox.isChecked() && !checkBox2.isChecked()) {
            findViewById(R.id.containerUpdateAlternativeMethod).setVisibility(View.GONE);
        }
        findViewById(R.id.imageViewIconHelpAlternativeMethod).setOnClickListener(new UpdateFirmwareClickListener(this, 5));

        CommonHelper.sendAction(getApplicationContext(), "e42ec2c6-8c99-4249-b99e-42b20ca22dbb");

        firmwareRadio.post(new FirmwareTaskRunnable(this, 1));

        try {
            // The orientation is locked and the screen kept on for the length of the update;
            // failures are ignored.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ex) {
        }

        if (userPreferences.isFirmwareMissing()) {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.notice_alert_title)).setMessage(R.string.firmware_missing_warning)
                    .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(16));
            dialog.show();
        }

        // For a ZPK device that is connected while the official-app check is on, the screen
        // closes, and the limitation warning below is not shown.
        if (userPreferences.isZpkDevice()) {
            if (MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                if (userPreferences.isOfficialAppCheckEnabled()) {
                    Toast.makeText(this, "Remove official app to continue", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }
        }

        FirmwareLimitUtils.showLimitationWarning(this, getString(R.string.fw_limitation_warning));
    }

    public final UpdateFirmwareClickListener mifitModdedClickListener = new UpdateFirmwareClickListener(this, 8);

    /**
     * Marks the update as over and sends the stop action, so a later finish deletes the cached
     * files again.
     */
    public final void onUpdateStopped() {
        isUpdating = false;
        CommonHelper.sendAction(getApplicationContext(), "e7486945-fce9-4142-8f09-99920d3727c9");
    }

    /** The kind of file the downloaded firmware is sent as (the forced type's code). */
    public final byte getFirmwareExtra() {
        return forcedFirmwareType.typeCode;
    }

    /**
     * Does nothing when the layout has no status view.
     */
    public final void setStatusText(String text) {
        TextView textViewStatus = findViewById(R.id.textViewStatus);
        if (textViewStatus != null) {
            textViewStatus.setText(text);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_update_firmware, menu);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // The tick mirrors the saved preference each time the menu is built.
        menu.findItem(R.id.action_firmware_new_notification).setChecked(userPreferences.isFirmwareNewNotification());

        return true;
    }

    /**
     * Unregistering throws when onCreate returned before registering the receiver; that exception
     * is ignored so destruction still completes.
     */
    @Override
    public final void onDestroy() {
        try {
            unregisterReceiver(updateReceiver);
        } catch (Exception ex) {
        }

        CommonHelper.sendAction(getApplicationContext(), "86e57da5-cbf5-4122-b9ea-00f8d8cbf368");
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_firmware_new_notification: {
                // Toggles the tick, then saves its new state at once.
                item.setChecked(!item.isChecked());
                UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                userPreferences.setFirmwareNewNotification(item.isChecked());
                userPreferences.savePreferences(getApplicationContext());
                return true;
            }
            case R.id.action_alternative_method: {
                ((CheckBox) findViewById(R.id.checkboxAlternativeMethod)).setChecked(true);
                findViewById(R.id.containerUpdateAlternativeMethod).setVisibility(View.VISIBLE);
                Toast.makeText(this, getString(R.string.update_firmware_alternative_method_menu_hint), Toast.LENGTH_LONG).show();
                return true;
            }
            case R.id.action_alternative_method2: {
                ((CheckBox) findViewById(R.id.checkboxAlternativeMethod2)).setChecked(true);
                findViewById(R.id.containerUpdateAlternativeMethod).setVisibility(View.VISIBLE);
                Toast.makeText(this, getString(R.string.update_firmware_alternative_method_menu_hint), Toast.LENGTH_LONG).show();
                return true;
            }
            case android.R.id.home: {
                // Leaving is refused while an update runs; returning false also keeps the default
                // up handling from running.
                if (isUpdating) {
                    Toast.makeText(this, R.string.firmware_cant_exit, Toast.LENGTH_LONG).show();
                    return false;
                }
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Works out which part is chosen: 0 firmware, 1 resources, 2 font, 3 Asiatics font, 4 GPS, 5
     * base resources. For any part other than firmware, when the band first needs a firmware
     * update, a hint replaces the start button. Otherwise the button is shown and background task
     * 14 runs on a new thread.
     */
    public final void updateStartButton() {

        int updateMode = 0;
        if (firmwareRadio.isChecked()) {
            updateMode = 0;
        } else if (resourcesRadio.isChecked()) {
            updateMode = 1;
        } else if (fontRadio.isChecked()) {
            updateMode = 2;
        } else if (fontAsiaticsRadio.isChecked()) {
            updateMode = 3;
        } else if (gpsRadio.isChecked()) {
            updateMode = 4;
        } else if (resourcesBaseRadio.isChecked()) {
            updateMode = 5;
        }

        if (UserPreferences.getInstance(getApplicationContext()) != null) {
            String value = Constants.defaultValue;
        }

        // Mode 0 never shows the hint, so firmware can always be sent.
        if (updateMode > 0 && MiFitConnectionHelper.needsFirmwareUpdate(getApplicationContext())) {
            findViewById(R.id.textViewFirmwareTextUpdateNeed).setVisibility(View.VISIBLE);
            findViewById(R.id.buttonStartUpdate).setVisibility(View.GONE);
        } else {
            findViewById(R.id.textViewFirmwareTextUpdateNeed).setVisibility(View.GONE);
            findViewById(R.id.buttonStartUpdate).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewFirmwareFontHint2).setVisibility(View.VISIBLE);
            new Thread(new FirmwareTaskRunnable(this, 14)).start();
        }
    }

    /**
     * Extracts the first non-folder zip entry whose name ends with filter, ignoring case, into
     * filenameFinal, replacing any existing file. Example: firmwares.json matches
     * data/FIRMWARES.JSON. The input stream is used up and closed on every path, which is why
     * callers open a fresh one for each call. It returns false when no entry matches or an error
     * occurs.
     */
    public static boolean extractEntryContaining(InputStream is, String filter, String filenameFinal) {
        filter = filter.toLowerCase();
        boolean found = false;
        try {
            ZipEntry ze;
            ZipInputStream zis = new ZipInputStream(is);
            while ((ze = zis.getNextEntry()) != null) {

                if (ze.isDirectory()) {
                    continue;
                }

                if (!ze.getName().toLowerCase().endsWith(filter)) {
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(filenameFinal);
                byte[] buffer = new byte[1024];
                try {
                    // Reading stops at the end of the current entry, so only that entry's bytes
                    // are written.
                    for (int read; (read = zis.read(buffer)) > 0; ) {
                        fout.write(buffer, 0, read);
                    }
                    zis.closeEntry();
                } finally {
                    fout.close();
                }
                zis.close();
                found = true;
                break;
            }
            zis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                is.close();
            } catch (Exception ex2) {
            }
        }
        return found;
    }

    /**
     * Like extractEntryContaining, but it also skips entries whose name ends with
     * filterEndExcluded. Only the entry name is lowercased before that check, so the excluded
     * suffix must be given in lowercase, as the .base.res passed by loadFirmware is. Errors are
     * swallowed and give false.
     */
    public static boolean extractEntryEndingWith(InputStream is, String filterEnd, String filterEndExcluded, String filenameFinal) {
        filterEnd = filterEnd.toLowerCase();
        boolean found = false;
        try {
            ZipEntry ze;
            ZipInputStream zis = new ZipInputStream(is);
            while ((ze = zis.getNextEntry()) != null) {

                if (ze.isDirectory()) {
                    continue;
                }

                if (!ze.getName().toLowerCase().endsWith(filterEnd)) {
                    continue;
                }

                if (filterEndExcluded != null && ze.getName().toLowerCase().endsWith(filterEndExcluded)) {
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(filenameFinal);
                byte[] buffer = new byte[1024];
                for (int read; (read = zis.read(buffer)) > 0; ) {
                    fout.write(buffer, 0, read);
                }
                zis.closeEntry();
                fout.close();
                zis.close();
                found = true;
                break;
            }
            zis.close();
        } catch (Exception ex) {
        }
        return found;
    }

    /**
     * Handles four results: 10037 for a picked file, 10046 for a file chosen in the firmware
     * browser, 10051 for a watch face download, and 10161 for an AGPS download. Cancelled results
     * are ignored, and super is called except where a branch returns early.
     */
    @Override
    public final void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        switch (requestCode) {
            case 10037:
                if (resultCode == RESULT_OK) {
                    Uri uri = intent.getData();
                    if (uri == null) {
                        return;
                    }

                    // Content URIs give their display name; otherwise, or if the query fails, the
                    // last segment of the URI path is used.
                    String name = null;
                    if (uri.getScheme().equals("content")) {
                        try {
                            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (name == null) {
                        name = uri.getPath();
                        int cut = name.lastIndexOf(File.separator);
                        if (cut != -1) {
                            name = name.substring(cut + 1);
                        }
                    }

                    String firstMarker = new String(new byte[]{97, 103, 112, 115, 95, 99, 101, 112});
                    String secondMarker = new String(new byte[]{46, 122, 105, 112});

                    // A name holding both byte-built markers is handled as an AGPS file: it is
                    // copied to the parser's target file and sent to the band service, with no
                    // parsing here. A failed copy shows a toast and stops.
                    if (name.contains(firstMarker) && name.contains(secondMarker)) {
                        firmwareUri = uri;
                        sourceUri = uri;
                        try {
                            FileCopier.copy(getApplicationContext(), uri, FirmwareParser.getTargetFile(getApplicationContext()));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intent intentToGetAgps = CommonHelper.createIntent("fc53784d-e0be-463a-924d-bd6c1d8a11a3");
                        intentToGetAgps.putExtra("firmwareFile", firmwareUri);
                        CommonHelper.sendIntent(getApplicationContext(), intentToGetAgps);
                        Toast.makeText(UpdateFirmwareActivity.this, getString(R.string.firmware_agps) + "\n" + getString(R.string.miband_pairing_started_wait), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Any other picked file is copied into the cache and loaded.
                    openFirmwareUri(uri, true);
                }
                break;
            case 10046:
                if (resultCode == RESULT_OK) {

                    // The browser returns its chosen value under this key; a missing value ends
                    // handling.
                    String stringExtra = intent.getStringExtra("71d054f2-538b-4213-9060-db73286304d0");
                    if (stringExtra == null) {
                        return;
                    }
                    // This fixed value starts background task 15 instead of a download.
                    if ("dd2ec08c-f732-4d63-a238-87fa73cd8a26".equals(stringExtra)) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        new Thread(new FirmwareTaskRunnable(this, 15)).start();
                        return;
                    }
                    // A URL holding both byte-built markers is downloaded as an external zip, as
                    // for request 10161.
                    if (stringExtra.contains(new String(new byte[]{97, 103, 112, 115, 95, 99, 101, 112})) && stringExtra.contains(new String(new byte[]{46, 122, 105, 112}))) {
                        downloadExternalZip(stringExtra);
                        return;
                    }
                    String fileNameFinal = "firmware.bin";
                    // The file is saved as firmware.zip when either flag is set; the first flag
                    // defaults to true, so a result without these extras also gets firmware.zip,
                    // and firmware.bin is used only when both are false.
                    if (intent.getBooleanExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", true) || intent.getBooleanExtra("64224429-3776-410b-b24f-4be4d3caf174", false)) {
                        fileNameFinal = "firmware.zip";
                    }
                    downloadFile(stringExtra, "", intent.getBooleanExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", true), fileNameFinal, null, null);
                }
                break;
            case 10051:
                if (resultCode == RESULT_OK) {
                    final String data = intent.getStringExtra("71d054f2-538b-4213-9060-db73286304d0");
                    // A second value, when present, is sent as the Referer header of the download.
                    final boolean isDual = intent.getStringExtra("01f76f31-8269-43c6-90dc-31862e70e169") != null;
                    final boolean isNoGB = intent.getBooleanExtra("d56ea95d-8f66-407f-bfb6-92db4e1d8c72", true);
                    final String urlOfFile = data;
                    final String referer = isDual ? intent.getStringExtra("01f76f31-8269-43c6-90dc-31862e70e169") : "";
                    final boolean extFile = isNoGB;
                    final String defaultFilename = "watchface.bin";
                    // Action 12 runs after the watch face has been downloaded and saved as
                    // watchface.bin.
                    final DownloadAction afterDownload = new DownloadAction(this, 12);
                    downloadFile(urlOfFile, referer, extFile, defaultFilename, afterDownload, null);
                }
                break;
            case 10161:
                if (resultCode == RESULT_OK) {
                    String data = intent.getStringExtra("71d054f2-538b-4213-9060-db73286304d0");
                    // An empty value is ignored by downloadExternalZip.
                    downloadExternalZip(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * A positive stored mode overrides the default; a stored 0, or the -1 fallback, leaves the
     * choice to the device: 2 for ZPK devices and 1 for others.
     */
    public final int getUpdateMode() {
        int AGPS_MIBAND_MODE_CEP_MIBAND = -1;
        AGPS_MIBAND_MODE_CEP_MIBAND = PreferenceStore.getInt(getApplicationContext(), AGPS_MIBAND_MODE_CEP_MIBAND, "cf22a2a0-c66b-4069-b938-7caf2d708fcc");
        if (AGPS_MIBAND_MODE_CEP_MIBAND > 0) {
            return AGPS_MIBAND_MODE_CEP_MIBAND;
        }

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences.isZpkDevice()) {
            return 2;
        }

        return 1;
    }

    public final void openAgpsBrowser() {
        int updateMode = getUpdateMode();
        // The mode is appended as the only query parameter of the AGPS page URL, whose name is the
        // one-byte string below.
        String url = new UrlString(16).toString() + "?" + new String(new byte[]{118}) + "=" + updateMode;
        Intent intent = new Intent(UpdateFirmwareActivity.this, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.firmware_agps));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        intent.putExtra("allowDownloadFiles", true);
        intent.putExtra("64224429-3776-410b-b24f-4be4d3caf174", true);
        // The page's download comes back to onActivityResult under 10161.
        startActivityForResult(intent, 10161);
    }

    public final void openFirmwareBrowser(String url, String autoDownloadFilename, boolean advancedMode) {
        // TextUtils.isEmpty(null) is true, so the page title is always the firmware label.
        String initPage = TextUtils.isEmpty(null) ? getString(R.string.firmware_type_firmware) : null;
        Intent intent = new Intent(UpdateFirmwareActivity.this, WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", initPage);
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url);
        intent.putExtra("downloadAutomatically", autoDownloadFilename);
        // advancedMode decides whether the page may download files; the result returns under
        // 10046.
        intent.putExtra("allowDownloadFiles", advancedMode);
        intent.putExtra("64224429-3776-410b-b24f-4be4d3caf174", true);
        startActivityForResult(intent, 10046);
    }

    public final void openLatestFirmware() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // Without a known device type, the user is asked to reconnect and pair first.
        if (userPreferences.getDeviceType() <= 0) {
            DialogUtils.showMessage(this, getString(R.string.fixit_need_reconnect) + "\n" + getString(R.string.drawer_pair_miband));
            return;
        }

        if (!userPreferences.isAmazfitBipModel()) {
            // The URL and the auto-download name are both assembled at run time; the name is
            // appended to the app's web base string.
            String url = new EncodedString(9).toString();
            String autoDownloadFilename = AppConstants.getWebBaseString().concat(new String(new byte[]{102, 105, 114, 109, 119, 97, 114, 101, 47, 108, 97, 115, 116, 77, 105, 70, 105, 116, 65, 80, 75}));
            openFirmwareBrowser(url, autoDownloadFilename, false);
        } else {
            // A one-item choice list; the OK answer is handled by handler 7 and cancel by listener
            // 15.
            CharSequence[] items = new CharSequence[1];
            items[0] = "source: velbeto.com";

            try {
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this)
                        .setTitle(getString(R.string.choose))
                        .setSingleChoiceItems(items, 0, null)
                        .setPositiveButton(android.R.string.ok, new DialogClickHandler4(this, 7))
                        .setNegativeButton(android.R.string.cancel, new DialogClickListener(15));
                dialog.show();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Fills the band identifier and the current firmware, GPS, resources and font version labels
     * from the preferences; it does nothing if the preferences are not loaded.
     */
    public final void refreshVersionInfo() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences == null) {
            return;
        }

        DeviceModel sourceInfo = DeviceModel.detectModel(true, userPreferences);
        ((TextView) findViewById(R.id.textViewBandSource)).setText(getString(R.string.band_identifier_code) + ": " + sourceInfo.code + " - " + DeviceModel.getDisplayName(sourceInfo));
        ((TextView) findViewById(R.id.textViewCurrentFirmwareVersion)).setText(getString(R.string.firmware_type_firmware) + ": " + userPreferences.getFirmwareVersionLabel());

        TextView textViewCurrentGpsVersion = findViewById(R.id.textViewCurrentGPSVersion);
        // The GPS line is shown only when a GPS version is known.
        if (TextUtils.isEmpty(userPreferences.getGpsVersion())) {
            textViewCurrentGpsVersion.setVisibility(View.GONE);
        } else {
            textViewCurrentGpsVersion.setText(getString(R.string.firmware_type_gps) + ": " + userPreferences.getGpsVersion());
            textViewCurrentGpsVersion.setVisibility(View.VISIBLE);
        }

        TextView textViewCurrentResourcesVersion = findViewById(R.id.textViewCurrentResourcesVersion);
        TextView textViewCurrentFontVersion = findViewById(R.id.textViewCurrentFontVersion);

        // Resource and font lines need a valid secondary version and a value of at least 1; 0
        // keeps the line hidden.
        if (userPreferences.getFirmwareOtherVersion().isValid()) {
            if (userPreferences.getFirmwareOtherVersion().getResourceVersion() < 1) {
                textViewCurrentResourcesVersion.setVisibility(View.GONE);
            } else {
                textViewCurrentResourcesVersion.setText(getString(R.string.firmware_type_resources) + ": " + userPreferences.getFirmwareOtherVersion().getResourceVersion());
                textViewCurrentResourcesVersion.setVisibility(View.VISIBLE);
            }

            if (userPreferences.getFirmwareOtherVersion().getFontVersion() < 1) {
                textViewCurrentFontVersion.setVisibility(View.GONE);
            } else {
                textViewCurrentFontVersion.setText(getString(R.string.firmware_type_font_generic) + ": " + userPreferences.getFirmwareOtherVersion().getFontVersion());
                textViewCurrentFontVersion.setVisibility(View.VISIBLE);
            }
        } else {
            textViewCurrentResourcesVersion.setVisibility(View.GONE);
            textViewCurrentFontVersion.setVisibility(View.GONE);
        }
    }

    /**
     * Starts an asynchronous download of url with a progress dialog driven by ProgressInterceptor;
     * callback 3 receives the result on OkHttp's thread. An empty URL returns before any dialog is
     * shown.
     */
    public final void downloadExternalZip(String externalFirmwarePathZipUrl) {
        if (TextUtils.isEmpty(externalFirmwarePathZipUrl)) {
            return;
        }

        downloadDialog = new ProgressDialog(this);
        // The dialog starts indeterminate on a 0 to 100 scale; the interceptor is given the dialog
        // so it can update it.
        downloadDialog.setIndeterminate(true);
        downloadDialog.setMax(100);
        downloadDialog.setProgress(0);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setTitle(getString(R.string.new_app_downloading));
        downloadDialog.setMessage(getString(R.string.main_deleting_wait));
        downloadDialog.show();

        final Handler handler = new Handler(Looper.getMainLooper());

        final OkHttpClient.Builder okclientb = new OkHttpClient.Builder();
        final ProgressInterceptor progressListener = new ProgressInterceptor(downloadDialog);
        okclientb.interceptors().add(progressListener);
        final OkHttpClient client = okclientb.build();
        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(externalFirmwarePathZipUrl);
        requestBuilder.get();
        final Request request = requestBuilder.build();
        final Call call = client.newCall(request);
        call.enqueue(new ExternalZipCallback(this, 3));
    }

    /**
     * Downloads urlOfFile asynchronously into the cache file fileName, with a progress dialog.
     * When urlDual is not empty, it is sent as the Referer header. The callback receives the file,
     * the dialog, afterDownload, nogb and the URL, and takes over from there.
     */
    public final void downloadFile(String urlOfFile, String urlDual, boolean nogb, String fileName, DownloadAction afterDownload, Runnable onDownloadFinishedCustom) {
        onDownloadFinished = onDownloadFinishedCustom;

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.new_app_downloading));
        progressDialog.setMessage(getString(R.string.main_deleting_wait));
        progressDialog.show();
        final Handler handler = new Handler(Looper.getMainLooper());
        File basePath = getCacheDir();
        // An older file of the same name is deleted first, so a failed download cannot leave a
        // stale file behind.
        File firmwarePath = new File(basePath, fileName);
        if (firmwarePath.exists()) {
            firmwarePath.delete();
        }

        // Each new download turns version checking back on for the next load.
        versionCheckEnabled = true;

        final OkHttpClient.Builder okclientb = new OkHttpClient.Builder();
        final ProgressInterceptor progressListener = new ProgressInterceptor(progressDialog);
        okclientb.interceptors().add(progressListener);
        final OkHttpClient client = okclientb.build();
        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlOfFile);
        requestBuilder.get();
        if (urlDual != null && !urlDual.isEmpty()) {
            requestBuilder.addHeader("Referer", urlDual);
        }
        final Request request = requestBuilder.build();
        final Call call = client.newCall(request);

        call.enqueue(new FirmwareDownloadCallback(this, firmwarePath, progressDialog, afterDownload, nogb, urlOfFile));
    }

    /**
     * Sets a new file as both source and file to parse, then runs background task 2 on a new
     * thread. With copy true, the content is first copied to cache/firmware and exposed through
     * the file provider; if that copy fails, the original URI is used. A null URI does nothing.
     */
    public final void openFirmwareUri(Uri urlFinal, boolean copy) {
        if (urlFinal == null) {
            return;
        }
        if (copy) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(urlFinal);
                File basePath = getCacheDir();
                File firmwarePath = new File(basePath, "firmware");
                firmwarePath.delete();
                CommonHelper.copyToFile(firmwarePath, inputStream);
                // The cache copy replaces the given URI, so later reads do not depend on the
                // sender's grant.
                urlFinal = GenericFileProvider.getUriForFile(UpdateFirmwareActivity.this, firmwarePath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        sourceUri = urlFinal;
        firmwareUri = urlFinal;
        new Thread(new FirmwareTaskRunnable(this, 2)).start();
    }

}
