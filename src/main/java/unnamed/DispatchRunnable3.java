/*
 * Runs one follow-up chosen by an action code on a target whose type that code decides: announcing
 * a finished workout, reloading saved world clocks, starting an app removal in the Zepp OS store,
 * closing a timed-out music load, or disconnecting an idle music uploader. The code and target are
 * fixed at construction, and run casts target to the type its branch needs, so a mismatched pair
 * throws ClassCastException.
 */
package unnamed;


import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.Toast;


import com.google.gson.Gson;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.google.gson.reflect.TypeToken;
import com.mc.miband1.modelXHelper.SettingsHelper;
import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;
import com.mc.miband1.ui.updateFirmware.zepposapp.RemoveAppTask;
import com.mc.miband1.ui.updateFirmware.zepposapp.StoreResultCallback;
import com.mc.miband1.ui.updateFirmware.zepposapp.ZeppOsAppsStoreActivity;
import com.mc.miband1.ui.workouts.WorkoutExercisesActivity;
import com.mc.miband1.ui.zepposmusic.ZeppOsMusicActivity;

import java.util.ArrayList;
import java.util.List;

public final class DispatchRunnable3 implements Runnable {
    public final int action;
    public final Object target;

    /**
     * This constructor ignores the device and fixes code 9, whose branch does nothing.
     */
    public DispatchRunnable3(ConfigHolder target, BluetoothDevice device) {
        this.action = 9;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object target = this.target;
        // Codes 0 to 7 and 11 are made nowhere and were dropped; any code outside 8 to 13 falls to the default branch, which casts target to
        // MusicUploader.
        switch (action) {
            case 8: {
                WorkoutExercisesActivity activity = (WorkoutExercisesActivity) target;
                int defaultIndex = WorkoutExercisesActivity.DEFAULT_INDEX;
                Toast.makeText(activity, R.string.exercise_library_workout_ended, Toast.LENGTH_SHORT).show();
                activity.updateAddButton();
                return;
            }
            case 9:
                return;
            case 10: {
                ZeppOSWorldClocksActivity activity = (ZeppOSWorldClocksActivity) target;
                int defaultValue = ZeppOSWorldClocksActivity.DEFAULT_VALUE;
                // The clocks saved as JSON by DispatchRunnable6 (case 15); null when none are stored.
                String json = SettingsHelper.getString("5f2d9c0e-8b43-4a6e-9d71-3c1e7a64b8f2", null);
                // The type token keeps TimeZoneEntry as the element type, which a plain List.class
                // would lose to erasure; the list, possibly null, goes to DispatchRunnable6 with
                // code 16 through runOnActivityUiSafe.
                List list = json == null ? null : (List) new Gson().fromJson(json,
                        TypeToken.getParameterized(ArrayList.class, TimeZoneEntry.class).getType());
                UiUtils.runOnActivityUiSafe(activity, new DispatchRunnable6(16, activity, list));
                return;
            }
            case 12:
                // The target is a SleepNotificationHandler whose second field holds the
                // RemoveAppTask that owns the store activity.
                ZeppOsAppsStoreActivity store = ((RemoveAppTask) ((SleepNotificationHandler) target).second).activity;
                // The store is marked pending before the broadcast goes out,
                // and StoreResultCallback gets the reply or times out after 40000 ms (40 s).
                store.progressBar.setVisibility(View.VISIBLE);
                store.isPending = true;
                CommonHelper.sendBroadcastWithTimeout(store.getApplicationContext(),
                        CommonHelper.createInternalIntent("bb94049b-ca6a-40c1-8a29-42794fa7a904"),
                        "a1ef3336-8160-428a-bda2-66563ead3e1c",
                        new StoreResultCallback(store), 40000);
                return;
            case 13: {
                ZeppOsMusicActivity activity = (ZeppOsMusicActivity) target;
                int defaultFlag = ZeppOsMusicActivity.DEFAULT_FLAG;
                // Acts only while a load is still pending, so a late call does nothing; the flag
                // is cleared and the pending timeoutRunnable removed before the timeout toast,
                // then each fragment that is non-null refreshes its selection.
                if (activity.loading) {
                    activity.loading = false;
                    activity.handler.removeCallbacks(activity.timeoutRunnable);
                    activity.relativeLoadingView.setVisibility(View.GONE);
                    Toast.makeText(activity, R.string.voice_memo_timeout, Toast.LENGTH_LONG).show();
                    ZeppOsSongsFragment songs = activity.deviceFragment;
                    if (songs != null) {
                        songs.refreshSelection();
                    }
                    MusicFragment music = activity.musicFragment;
                    if (music != null) {
                        music.refreshSelection();
                    }
                }
                return;
            }
            default:
                MusicUploader uploader = (MusicUploader) target;
                Gson gson = MusicUploader.GSON;
                // The uploader disconnects only when no upload is in progress; during an upload
                // this run does nothing.
                if (!uploader.uploading.get()) {
                    uploader.disconnect();
                }
                return;
        }
    }

    /**
     * General constructor: action selects the branch in run and target must match that branch's
     * type.
     */
    public DispatchRunnable3(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
