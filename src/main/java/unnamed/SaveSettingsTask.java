package unnamed;

import android.content.Context;
import android.content.Intent;
import com.mc.miband1.model.UserPreferences;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes the preferences as JSON to prefs.json in the app's files directory, the file that
 * UserPreferences.load reads first. The JSON goes to a temporary file that then replaces the old
 * one, so a failed write leaves the earlier save in place. When the profile was newly registered,
 * the profile list is refreshed afterwards.
 */
public class SaveSettingsTask implements Runnable {
    private final UserPreferences preferences;
    private final boolean refreshDevices;
    private final Context context;

    public SaveSettingsTask(UserPreferences preferences, boolean refreshDevices, Intent notificationIntent, Context context) {
        this.preferences = preferences;
        this.refreshDevices = refreshDevices;
        this.context = context;
    }

    @Override
    public void run() {
        String json = UserPreferences.createGson().toJson(preferences);
        File dir = context.getFilesDir();
        File tmp = new File(dir, UserPreferences.FILE_NAME + ".tmp");
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            writer.write(json);
        } catch (Exception e) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(new File(dir, UserPreferences.FILE_NAME))) {
            tmp.delete();
            return;
        }
        if (refreshDevices) {
            CommonHelper.sendInternalBroadcast(context, ProfileHelper.buildProfilesIntent(preferences));
        }
    }
}
