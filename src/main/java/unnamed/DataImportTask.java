/*
 * Reads the import options carried by an intent's extras, copies them into a Bundle under the keys
 * the receiving side reads, and sends that Bundle as a query under a fixed action string. The
 * extras are the source Uri, a file name, a start and end time, a password and five category
 * flags. The result arrives later through an ImportResultCallback that holds this task.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Starts importing the user data described by an intent.
 */
public final class DataImportTask implements Runnable {
    public final Intent intent;
    public final SettingsActivity settingsActivity;

    public DataImportTask(SettingsActivity settingsActivity, Intent intent) {
        this.intent = intent;
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void run() {
        Intent i = this.intent;
        Uri importFileUri = (Uri) i.getParcelableExtra("importUri");
        String importFileName = i.getStringExtra("importFileName");
        // Missing date extras default to 0 and are forwarded unchanged; no range check happens
        // here.
        long importDateStart = i.getLongExtra("importDateStart", 0L);
        long importDateEnd = i.getLongExtra("importDateEnd", 0L);
        String password = i.getStringExtra("password");
        // Each category flag defaults to true, so an intent without these extras asks for steps,
        // sleep, workout, heart and weight together.
        boolean importSteps = i.getBooleanExtra("importSteps", true);
        boolean importSleep = i.getBooleanExtra("importSleep", true);
        boolean importWorkout = i.getBooleanExtra("importWorkout", true);
        boolean importHeart = i.getBooleanExtra("importHeart", true);
        boolean importWeight = i.getBooleanExtra("importWeight", true);

        Bundle bundle;
        // The "data" key is set only when a Uri was supplied; without one the Bundle carries the
        // other keys and no "data" entry.
        if (importFileUri != null) {
            Object providerRef = ContentProviderDB.sharedInstance;
            bundle = new Bundle();
            bundle.putParcelable("data", importFileUri);
        } else {
            bundle = new Bundle();
        }
        bundle.putString("importFileName", importFileName);
        bundle.putString("password", password);
        // The date extras are renamed on the way: importDateStart becomes startDateTime and
        // importDateEnd becomes endDateTime.
        bundle.putLong("startDateTime", importDateStart);
        bundle.putLong("endDateTime", importDateEnd);
        bundle.putBoolean("importSteps", importSteps);
        bundle.putBoolean("importSleep", importSleep);
        bundle.putBoolean("importWorkout", importWorkout);
        bundle.putBoolean("importHeart", importHeart);
        bundle.putBoolean("importWeight", importWeight);

        String action = "af35c929-d9ad-47c3-816f-3bd45cec82e3";
        // The timeout is 1,800,000 ms, which is 30 minutes.
        DataSyncReceiver.sendQueryWithTimeout(settingsActivity.getApplicationContext(), action, bundle, new ImportResultCallback(this), 1800000);
    }
}
