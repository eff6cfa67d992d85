package com.mc.miband1.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import androidx.core.content.FileProvider;
import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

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
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppDataStore;

/** The settings screen's export row builds the backup in the data store and offers the file to share. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupExportTest.RenamingOs.class)
public class BackupExportTest {

    /** The host's rename, which Robolectric leaves out: the file moves as on a device. */
    @Implements(Os.class)
    public static class RenamingOs {
        @Implementation
        protected static void rename(String oldPath, String newPath) throws ErrnoException {
            if (!new File(oldPath).renameTo(new File(newPath))) {
                throw new ErrnoException("rename", OsConstants.EIO);
            }
        }
    }

    /** The file provider keeps the folders of the first sandbox it served; each test has its own. */
    @Before
    public void freshFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    @Test
    public void exportOffersTheBackupFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.replaceInstance(new UserPreferences(context, true));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        Intent room = new Intent(context, MultiInstanceInvalidationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(room,
                room.getComponent(), Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
        AppDataStore.open(context);
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        screen.findViewById(R.id.relativeExportBackup).performClick();

        Intent chooser = null;
        long end = System.currentTimeMillis() + 30000;
        while (chooser == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            chooser = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("the backup file is offered", chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("backup.nak", file.getLastPathSegment());
    }
}
