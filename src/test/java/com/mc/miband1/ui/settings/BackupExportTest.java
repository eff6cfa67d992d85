/*
 * Robolectric tests of SettingsActivity's backup export and import, and of the broadcasts its
 * receiver shows. openScreen grants Bluetooth connect, binds Room's multi-instance invalidation
 * service to a Robolectric-built instance, opens AppDataStore and builds the screen. export
 * presses the export row and polls started activities for the share chooser. Tests waiting on
 * background work loop short sleeps and main-looper idling under a deadline, then assert. The
 * RenamingOs shadow gives Os.rename a real file move, FileProviderRoots is cleared before each
 * test, and the UserPreferences singleton is dropped after each.
 */
package com.mc.miband1.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.FileProviderRoots;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppDataStore;
import unnamed.BandDataHandler;
import unnamed.BleUuids;
import unnamed.CommonHelper;
import unnamed.DataItem;
import unnamed.ZeppOsLogCapture;

/**
 * The settings screen's export row builds the backup in the data store and offers the file to share;
 * the screen's receiver shows an import's error, a Drive upload, the log capture's step, the export's and
 * an import's progress, a notice and the band's firmware version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupExportTest.RenamingOs.class)
public class BackupExportTest {

    /** The host's rename, which Robolectric leaves out: the file moves as on a device. */
    @Implements(Os.class)
    public static class RenamingOs {
        /**
         * Moves the file with File.renameTo. Since that reports failure only as false, a failed
         * move is raised as ErrnoException with EIO.
         */
        @Implementation
        protected static void rename(String oldPath, String newPath) throws ErrnoException {
            if (!new File(oldPath).renameTo(new File(newPath))) {
                throw new ErrnoException("rename", OsConstants.EIO);
            }
        }
    }

    @Before
    public void freshFileProviderRoots() throws Exception {
        FileProviderRoots.clear();
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /**
     * Room's multi-instance invalidation binds to its service, so the intent is mapped to the
     * binder of a service instance set up here. That makes the bind succeed under Robolectric.
     */
    private SettingsActivity openScreen(Context context) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        Intent room = new Intent(context, MultiInstanceInvalidationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(room,
                room.getComponent(), Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
        AppDataStore.open(context);
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Presses the export row; the file offered to share, or null. */
    private static Uri export(SettingsActivity screen) throws Exception {
        screen.findViewById(R.id.relativeExportBackup).performClick();

        Intent chooser = null;
        long end = System.currentTimeMillis() + 30000;
        while (chooser == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            chooser = shadowOf(screen).getNextStartedActivity();
        }
        if (chooser == null) {
            return null;
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void exportOffersTheBackupFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        Uri file = export(openScreen(context));
        assertNotNull("the backup file is offered", file);
        // The shared file is named backup.nak.
        assertEquals("backup.nak", file.getLastPathSegment());
    }

    /** A backup exported with miles, imported after switching to kilometres, brings miles back for good. */
    @Test
    public void importKeepsTheRestoredSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences saved = new UserPreferences(context, true);
        // Exports with distance unit 1, later switches to 0, then imports. Only a successful
        // restore brings the value back to 1.
        saved.setUnitDistance(1);
        UserPreferences.replaceInstance(saved);
        saved.savePreferences(context);
        // The service restores the archive; started as Android starts it.
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        SettingsActivity screen = openScreen(context);
        assertNotNull(export(screen));
        File picked = new File(context.getFilesDir(), "picked.nak");
        // The import reads a copy in the files directory, taken from the backup.nak the export
        // left in the cache directory.
        Files.copy(new File(context.getCacheDir(), "backup.nak").toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        UserPreferences.getInstance(context).setUnitDistance(0);
        UserPreferences.getInstance(context).savePreferences(context);

        // Hands the copied file's URI to the screen as if the picker had returned it.
        screen.onActivityResult(10012, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        long end = System.currentTimeMillis() + 30000;
        // Waits up to 30 s for the restored unit to appear in memory.
        while (UserPreferences.getInstance(context).getUnitDistance() != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A second of the running app after the restore: nothing may save older settings over it.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, UserPreferences.getInstance(context).getUnitDistance());
        // Reading the stored settings again checks what was written to storage, not only the
        // in-memory singleton.
        UserPreferences.reloadInstance(context);
        assertEquals("the restored settings are the ones kept", 1, UserPreferences.getInstance(context).getUnitDistance());
    }

    /** An empty backup file: the service cannot restore it, and the screen says so. */
    @Test
    public void importingAnEmptyBackupSaysItFailed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        Robolectric.buildService(BaseService.class).create().startCommand(0, 1);
        SettingsActivity screen = openScreen(context);
        File empty = new File(context.getFilesDir(), "empty.nak");
        // A zero-byte file, which the restore cannot read.
        Files.write(empty.toPath(), new byte[0]);

        screen.onActivityResult(10012, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        String hint = context.getString(R.string.settings_import_error_hint);
        long end = System.currentTimeMillis() + 30000;
        // Waits until the latest dialog shows the import error hint as its message.
        while (!shown(hint) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(shown(hint));
    }

    /**
     * Looks only at the latest dialog. It must be showing, and its standard message view must hold
     * exactly the given text; otherwise the result is false.
     */
    private static boolean shown(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message != null && text.equals(message.getText().toString());
    }

    /** The Drive upload's action: the backup row shows when the last backup went up. */
    @Test
    public void aDriveUploadShowsOnTheBackupRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        SettingsActivity screen = openScreen(context);
        TextView row = screen.findViewById(R.id.textViewImportGDriveLastDateTime);
        // The row must end with this formatted time once the upload broadcast is handled.
        String uploaded = CommonHelper.formatDateTime(1_773_100_000_000L);
        // the screen's own answer first (no backup yet)
        awaitText(row, context.getString(R.string.setting_import_backup_auto_none));
        // commit writes synchronously, so the time is stored before the broadcast is sent.
        context.getSharedPreferences("mibandservice", 0).edit().putLong("lastGDriveBackup", 1_773_100_000_000L).commit();

        CommonHelper.sendInternalAction(context, "bdaab7e0-0b2b-401c-a798-606f93e5ebf6");
        awaitText(row, uploaded);

        // endsWith, because the row may put other text before the time.
        assertTrue(row.getText().toString(), row.getText().toString().endsWith(uploaded));
    }

    /**
     * Returns quietly when the 20 s deadline passes; the caller's assertion reports the failure.
     */
    private static void awaitText(TextView view, String end) throws Exception {
        long until = System.currentTimeMillis() + 20000;
        while (!view.getText().toString().endsWith(end) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The log capture button waits while the capture starts; once it runs, the button stops it. */
    @Test
    public void theRunningLogCaptureOffersStop() {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        SettingsActivity screen = openScreen(context);
        Button capture = screen.findViewById(R.id.buttonZeppOSLogCapture);
        capture.performClick();
        // The click disables the button until a capture result arrives.
        assertTrue(!capture.isEnabled());

        // Result 2 is the state the assertions below treat as a running capture.
        ZeppOsLogCapture.sendCaptureResult(2, context);
        ShadowLooper.idleMainLooper();

        assertEquals(context.getString(R.string.stop), capture.getText().toString());
        assertTrue(capture.isEnabled());
    }

    /** The export's stages show in its progress dialog while it runs; the dialog closes at its end. */
    @Test
    public void exportShowsItsStages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        SettingsActivity screen = openScreen(context);
        screen.findViewById(R.id.relativeExportBackup).performClick();
        // The dialog is taken right after the click, before the export has run.
        ProgressDialog dialog = screen.progressDialog;
        Set<String> shown = new HashSet<>();
        // one main-thread task at a time, so that each stage is seen before the next replaces it
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        // peek leaves the chooser in place and ends the loop once the export has started it.
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            // Runs one main-thread task at a time and sleeps only when the queue is empty, waiting
            // for background work.
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
            // Records the dialog's message after each step; String.valueOf turns a missing message
            // into "null".
            shown.add(String.valueOf(shadowOf(dialog).getMessage()));
        }

        assertTrue(shown.toString(), shown.contains(context.getString(R.string.settings_export_stage_database)));
        assertTrue(shown.contains(context.getString(R.string.settings_export_stage_finalizing)));
        // By the time the chooser starts, the dialog has been dismissed.
        assertFalse(dialog.isShowing());
    }

    /** A Mi Fit backup's import moves its bar on by a fifth for each part imported. */
    @Test
    public void aMiFitImportMovesItsBar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        SettingsActivity screen = openScreen(context);
        File backup = new File(context.getFilesDir(), "mifit.zip");
        // A zip holding one entry, SLEEP/SLEEP_1.csv, with a header line only.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup))) {
            zip.putNextEntry(new ZipEntry("SLEEP/SLEEP_1.csv"));
            zip.write("date,steps\n".getBytes());
            zip.closeEntry();
        }

        // Passes the backup URI, a password and importSleep set to false as the import screen's
        // answer.
        screen.onActivityResult(10071, Activity.RESULT_OK, new Intent().putExtra("importUri", Uri.fromFile(backup))
                .putExtra("password", "secret").putExtra("importSleep", false));
        ProgressDialog dialog = screen.progressDialog;
        long end = System.currentTimeMillis() + 30000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertFalse(dialog.isShowing());
        // The bar ends at 20, which is a single step of one fifth when the bar runs to 100.
        assertEquals(20, dialog.getProgress());
    }

    /** A GPX workout picked on the screen: the licence check stops the import, and the screen says so. */
    @Test
    public void aWorkoutFileImportStopsAtTheLicenceCheck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        SettingsActivity screen = openScreen(context);
        File gpx = new File(context.getFilesDir(), "ride.gpx");
        // A track of two points ten minutes apart.
        Files.write(gpx.toPath(), ("<gpx><trk><trkseg><trkpt lat=\"45.1\" lon=\"9.2\"><time>2025-05-01T08:00:00Z</time></trkpt>"
                + "<trkpt lat=\"45.2\" lon=\"9.3\"><time>2025-05-01T08:10:00Z</time></trkpt></trkseg></trk></gpx>").getBytes());

        screen.onActivityResult(10013, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gpx)));
        // One idle is enough: the error dialog is expected without waiting on background work.
        ShadowLooper.idleMainLooper();

        assertTrue(shown(context.getString(R.string.settings_import_db_error)));
    }

    /** The app's notice, sent while the screen is open, shows as on the other screens. */
    @Test
    public void aNoticeShowsOnTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        openScreen(context);
        // The notice text travels in the "message" extra.
        Intent notice = CommonHelper.createInternalIntent("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        notice.putExtra("message", "The band needs charging");

        CommonHelper.sendInternalBroadcast(context, notice);
        ShadowLooper.idleMainLooper();

        assertTrue(shown("The band needs charging"));
    }

    /** The band's firmware version, read while the screen is open, shows on its firmware row. */
    @Test
    public void aFirmwareReadShowsOnItsRow() {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        SettingsActivity screen = openScreen(context);
        // The handler is built on a new BLEManager of its own, not on one from the service.
        BandDataHandler band = new BandDataHandler(new BLEManager(context));

        band.onValueChanged(new DataItem(new BluetoothGattCharacteristic(BleUuids.uuid2a28, 2, 1), "V1.0.2.15".getBytes()));
        ShadowLooper.idleMainLooper();

        assertEquals("1.0.2.15", ((TextView) screen.findViewById(R.id.textViewFirmwareVersionValue)).getText().toString());
    }
}
