package com.mc.miband1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Faults found along the firmware file, band button and Tasker event jobs, each shown through the app's own path. */
@RunWith(RobolectricTestRunner.class)
public class FaultsFirmwareButtonTest {
    private static final byte[] INNER = {7, 1, 2, 3, 4, 5};

    @Before
    public void freshFileProviderRoots() throws Exception {
        FileProviderRoots.clear();
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** A zip picked on the firmware screen of an older band holding one firmware file, read as the screen reads it. */
    private static UpdateFirmwareActivity pickSingleFileZip() throws Exception {
        UserPreferences.replaceInstance(new UserPreferences());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("pack/Mili_pro.bin"));
            out.write(INNER);
            out.closeEntry();
            out.putNextEntry(new ZipEntry("pack/readme.txt"));
            out.write(new byte[]{9});
            out.closeEntry();
        }
        UpdateFirmwareActivity activity = Robolectric.buildActivity(UpdateFirmwareActivity.class).setup().get();
        // the screen's first check of its start button (a thread that finds no file yet) ends first
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        // as openFirmwareUri(uri, false) hands the file to loadFirmware, here on this thread
        activity.sourceUri = Uri.fromFile(file);
        activity.firmwareUri = activity.sourceUri;
        activity.loadFirmware();
        return activity;
    }

    /**
     * Firmware file: a zip with one file of a firmware extension (fw, ft, res, bin, gps) is
     * unpacked to that file (CommonHelper.extractSingleFile matches the extensions the screen
     * counted, not whole file names).
     */
    @Test
    public void singleFirmwareFileInAZipIsUnpacked() throws Exception {
        UpdateFirmwareActivity activity = pickSingleFileZip();

        assertEquals("firmware", activity.firmwareUri.getLastPathSegment());
    }

    /**
     * Firmware file: after unpacking, the screen loads the unpacked file; the repeat-call guard of
     * loadFirmware must not stop this inner call, so the file read is the inner one.
     */
    @Test
    public void unpackedFirmwareFileIsTheOneRead() throws Exception {
        UpdateFirmwareActivity activity = pickSingleFileZip();

        assertNotNull(activity.firmwareInfo);
        assertArrayEquals(INNER, activity.firmwareInfo.data);
    }

    /**
     * Watch-face file: a file that fails the band's check is answered with the invalid-file
     * dialog (TaskRunnable2 kind 12 tells it by its InvalidFileException), not with a toast alone.
     */
    @Test
    public void watchfaceFileThatFailsTheCheckShowsTheInvalidFileDialog() throws Exception {
        UserPreferences.replaceInstance(new UserPreferences());
        AmazfitWatchfaceUploadActivity activity = Robolectric.buildActivity(AmazfitWatchfaceUploadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog before = ShadowDialog.getLatestDialog();
        File face = new File(RuntimeEnvironment.getApplication().getFilesDir(), "face.bin");
        java.nio.file.Files.write(face.toPath(), new byte[]{1, 2, 3, 4});
        activity.watchfaceUri = Uri.fromFile(face);

        activity.checkFirmwareFile(null);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
    }
}
