package com.mc.miband1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.room.MultiInstanceInvalidationService;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.ui.settings.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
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

import unnamed.AppDataStore;
import unnamed.DataSyncReceiver;
import unnamed.QueryBuilder2;

/** Faults found in the backup, restore, export and import jobs and in the weight job. */
@RunWith(RobolectricTestRunner.class)
public class FaultsBackupWeightTest {
    private Context context;
    private UserPreferences userPreferences;

    @Before
    public void setUp() {
        userPreferences = new UserPreferences();
        UserPreferences.replaceInstance(userPreferences);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void noUser() {
        UserPreferences.replaceInstance(null);
    }

    /** A zip in the cache folder holding one file, as another fitness app's backup holds its tables. */
    private String zipInCache(String entryName, String content) throws Exception {
        File zip = new File(context.getCacheDir(), "otherAppBackup.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entryName));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        return zip.getName();
    }

    // ---- import of another fitness app's backup: its body table holds kilograms ----

    @Test
    public void importedBodyWeightIsStoredInTheUsersPounds() throws Exception {
        userPreferences.setWeightUnit(Weight.UNIT_POUND);
        DataSyncReceiver store = AppDataStore.open(context);
        String name = zipInCache("BODY/BODY_1773000000.csv",
                "time,weight,height,bmi,fatRate,bodyWaterRate,muscleRate,protein,boneMass,metabolism\n"
                        + "1773000000,70.0,175,22.9,20,55,40,15,3,1500\n");
        Bundle request = new Bundle();
        request.putString("importFileName", name);
        request.putString("password", "-");
        request.putLong("startDateTime", 0);
        request.putLong("endDateTime", 1_800_000_000_000L);

        AppDataStore.offMain(() -> store.importBackup(request));

        ArrayList stored = new QueryBuilder2().find(Weight.class);
        assertEquals(1, stored.size());
        // 70 kg are 154.32 lb, the unit the user reads and the app keeps weights in.
        assertEquals(70 * 2.20462, ((Weight) stored.get(0)).getValue(), 0.01);
    }

    // ---- the settings screen's backup rows: when the last automatic and Google Drive backups ran ----

    @Test
    public void theStoreAnswersWhenTheLastAutomaticAndDriveBackupsRan() throws Exception {
        AppDataStore.open(context);
        // The backup service and the Drive upload keep these times (BackupQueryCallback, DriveBackupUploadWorker).
        context.getSharedPreferences("mibandservice", 0).edit()
                .putLong("lastAutoBackup", 1_773_000_000_000L).putLong("lastGDriveBackup", 1_773_100_000_000L).commit();

        Bundle auto = AppDataStore.offMain(() -> ContentProviderDB.call(context, "2cba72d1-de54-4b6c-b89c-5e8b9296ed05", null));
        Bundle drive = AppDataStore.offMain(() -> ContentProviderDB.call(context, "89ab1787-2361-498a-90ed-73fdb2daac28", null));

        // SettingsActivity.refreshAutoBackupStatus and refreshGDriveBackupStatus read "data".
        assertEquals(1_773_000_000_000L, auto.getLong("data"));
        assertEquals(1_773_100_000_000L, drive.getLong("data"));
    }

    // ---- the settings screen's "import a file" choice: the picked file is a settings backup ----

    @Test
    public void aPickedBackupFileIsImportedAsSettings() throws Exception {
        UserPreferences.replaceInstance(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // Room's invalidation service answers a bind as on a device: with its own binder.
        Intent room = new Intent(context, MultiInstanceInvalidationService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(room,
                room.getComponent(), Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(room));
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        File backup = new File(context.getCacheDir(), "backup.nak");
        new FileOutputStream(backup).close();

        screen.onActivityResult(10012, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backup)));

        assertEquals(context.getString(R.string.settings_import_progress_title),
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }
}
