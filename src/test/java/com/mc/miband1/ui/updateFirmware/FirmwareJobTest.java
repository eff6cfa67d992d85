/*
 * Checks that the firmware update screen sorts a picked file into a type and turns its start
 * button on or off to match. Each test writes a file into the app's cache directory and passes its
 * file Uri to the screen. It then waits for the screen's firmwareInfo to be filled and drains the
 * main looper before checking the type, the button and the status text. A before hook installs a
 * UserPreferences instance with a band source set, and an after hook clears that shared instance.
 */
package com.mc.miband1.ui.updateFirmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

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

import unnamed.FileType;

/** A file the user picks on the firmware screen is recognised before it can be sent to the band. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobTest {

    @Before
    public void zeppOsBand() {
        UserPreferences preferences = new UserPreferences();
        // The band source is set before any activity is built, so the screen sees it from its
        // first setup.
        preferences.setBandSource(900002);
        UserPreferences.replaceInstance(preferences);
    }

    @After
    public void noBand() {
        // Clearing the shared instance keeps one test's preferences from reaching the next test.
        UserPreferences.replaceInstance(null);
    }

    /**
     * Writes a zip archive with the given name into the cache directory, with one entry per given
     * path. An empty entries list gives an archive with no entries, and an existing file with the
     * same name is overwritten.
     */
    private static File zip(String name, String... entries) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Try-with-resources closes the stream, so the archive is complete before the screen reads
        // it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                // Every entry gets the same four bytes, so the test archives differ only in their
                // entry names.
                out.write(new byte[]{1, 2, 3, 4});
                out.closeEntry();
            }
        }
        return file;
    }

    /** The screen after the user picked file (UpdateFirmwareActivity.onActivityResult opens it so). */
    private static UpdateFirmwareActivity pick(File file) throws Exception {
        UpdateFirmwareActivity activity = Robolectric.buildActivity(UpdateFirmwareActivity.class).setup().get();
        activity.openFirmwareUri(Uri.fromFile(file), false);
        // Polls up to 200 times at 20 ms, at most about 4 seconds, until firmwareInfo is non-null.
        // If it never is set, the loop gives up and the later assertions fail.
        for (int i = 0; i < 200 && activity.firmwareInfo == null; i++) {
            Thread.sleep(20);
        }
        // The extra pause and the looper drain let updates queued on the main thread run, such as
        // the button state and status text, before the caller asserts.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firmwarePackageIsRecognisedAndTheUpdateCanStart() throws Exception {
        UpdateFirmwareActivity activity = pick(zip("update.zip", "META/firmware.bin", "META/resources/a.res"));

        assertEquals(FileType.FIRMWARE_BATCH, activity.firmwareInfo.getType());
        assertTrue(activity.findViewById(R.id.buttonStartUpdate).isEnabled());
    }

    @Test
    public void packageWithoutResourcesOrAFileThatIsNoPackageIsRefused() throws Exception {
        String refused = RuntimeEnvironment.getApplication().getString(R.string.firmware_invalid_file);
        File notZip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "firmware.bin");
        java.nio.file.Files.write(notZip.toPath(), new byte[]{9, 9, 9, 9, 9});

        // A zip holding only the firmware entry and a plain non-zip file must both end as INVALID,
        // with the button off.
        for (File file : new File[]{zip("partial.zip", "META/firmware.bin"), notZip}) {
            UpdateFirmwareActivity activity = pick(file);
            assertEquals(FileType.INVALID, activity.firmwareInfo.getType());
            assertFalse(activity.findViewById(R.id.buttonStartUpdate).isEnabled());
            // Uses startsWith because the status text may carry more after the refusal message.
            assertTrue(((TextView) activity.findViewById(R.id.textViewStatus)).getText().toString().startsWith(refused));
        }
    }
}
