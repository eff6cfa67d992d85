package com.mc.miband1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.RingtoneService;
import com.mc.miband1.helper.db.AutoBackupInfo;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import unnamed.ActivityTracker;
import unnamed.AppDataStore;
import unnamed.CommonHelper;
import unnamed.DataSyncReceiver;
import unnamed.QueryBuilder2;

/**
 * Faults in the band service's exit action, the wake-up ringtone started again while it rings,
 * and the import of a backup's numbered log reports, each shown through the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultsServiceRestoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The exit action's process end waits on the main looper: it is dropped, never run here.
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        ApplicationMC.exiting = false;
        UserPreferences.replaceInstance(null);
    }

    /** Exit action on a service that has no band manager yet: the service still stops its monitor helper. */
    @Test
    public void exitWithoutBandManagerStillStopsTheMonitorHelper() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(unnamed.AppConstants.broadcastPermission.get());
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        service.monitorHelper = new ActivityTracker(null);

        // Received on the main thread as the app receives it; the task runs on the service's callback thread.
        service.mainActionReceiver.onReceive(context, CommonHelper.createInternalIntent("5aa6b1fa-7604-4ec8-ba36-a54fbd842290"));
        service.callbackExecutor.submit(() -> { }).get();

        assertNull(service.monitorHelper);
    }

    /** Ringtone started again while it rings: the first player stops, and a stop gives back the volume found before the first start. */
    @Test
    public void ringtoneStartedAgainStopsTheFirstPlayerAndKeepsTheListenersVolume() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int listening = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, listening, 0);

        ServiceController<RingtoneService> controller = Robolectric.buildService(RingtoneService.class,
                new Intent(context, RingtoneService.class).putExtra("ringtone", "content://settings/system/alarm_alert"));
        RingtoneService ringtone = controller.create().startCommand(0, 1).get();
        MediaPlayer first = ringtone.player;
        controller.startCommand(0, 2);
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());

        ringtone.stopRingtone();
        assertEquals(listening, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Restore of a backup whose heart log the backup wrote as numbered report files: the newest one is imported. */
    @Test
    public void restoreImportsTheBackupsNumberedHeartReport() throws Exception {
        UserPreferences.replaceInstance(new UserPreferences());
        DataSyncReceiver store = AppDataStore.open(context);
        store.saveRecords(new ArrayList<>(Arrays.asList(new HeartMonitorData(1_773_000_000_000L, 72))), true, false);
        File folder = new File(context.getCacheDir(), "restore");
        folder.mkdirs();
        DataSyncReceiver.writeBackupReports(folder, new AutoBackupInfo());
        DataSyncReceiver.deleteAll(new QueryBuilder2().find(HeartMonitorData.class));
        assertEquals(0, new QueryBuilder2().find(HeartMonitorData.class).size());

        BaseService.uploadLogReports(context, folder, true, true, false);

        ArrayList restored = new QueryBuilder2().find(HeartMonitorData.class);
        assertEquals(1, restored.size());
        assertEquals(72, ((HeartMonitorData) restored.get(0)).getIntensity());
    }
}
