package unnamed;

import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;

import java.util.Date;

/**
 * Runs one of the service actions that ServiceActionReceiver routes to the pool, chosen by kind;
 * the intent form carries the received intent.
 */
public final class DeviceTask implements Runnable {
    public final int kind;
    public final ServiceActionReceiver receiver;
    public final Intent intent;

    public DeviceTask(ServiceActionReceiver receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.intent = null;
    }

    public DeviceTask(ServiceActionReceiver receiver, Intent intent) {
        this.kind = -1;
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        BaseService service = this.receiver.service;
        switch (this.kind) {
            case 1: {
                // The workout progress alarm: a heart reading (not in workout mode 1), then the
                // band's periodic request and the next alarm, as a workout start does.
                UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());
                if (prefs != null && service.bleManager != null) {
                    if (prefs.hasHeart() && !prefs.isWorkoutHeartDisable() && !prefs.isWorkoutWithoutApp() && prefs.getWorkoutMode() != 1) {
                        service.bleManager.protocol.startHeartMeasure(false, false, 0, false);
                    }
                    try {
                        Thread.sleep(4000L);
                    } catch (InterruptedException e) {
                    }
                    service.bleManager.refreshState();
                    service.scheduleWorkoutProgress();
                }
                return;
            }
            case 5:
                // A heart value came: the service notification is rebuilt.
                service.sendDefaultState();
                return;
            case 6:
                // The firmware or watch face upload screen opened (7: closed).
                if (service.bleManager != null) {
                    service.bleManager.setFirmwareBusy(true);
                }
                return;
            case 7:
                if (service.bleManager != null) {
                    service.bleManager.setFirmwareBusy(false);
                }
                return;
            case 12:
                // The "connect band" rows (pairing help, sleep page, main screen alert): the band
                // is connected again, as a band event's reconnect does.
                if (service.bleManager != null) {
                    service.bleManager.reconnect(false);
                }
                return;
            case 16: {
                // The workout timer display alarm: the seconds since the workout start go to the
                // band, and the next alarm is set while the workout lasts.
                UserPreferences prefs = UserPreferences.getInstance(service.getApplicationContext());
                if (prefs != null && prefs.isWorkoutSession() && service.bleManager != null) {
                    int value = (int) ((new Date().getTime() - prefs.getLastWorkoutStart()) / 1000);
                    service.bleManager.sendCommand(TimerMessage.create(service.bleManager, service.getString(R.string.timer), value));
                    service.scheduleWorkoutDisplayTimer();
                }
                return;
            }
            default:
                // The other kinds and the intent form: no sender in the tree (0, 2, 3, 10, 14, 17,
                // 20, the intent form), a hidden action (9, 11), or a sender that shows no work of
                // the service (8 main screen resumed, 13 settings saved, 15 main screen closed) or
                // only the band's command format (4 reboot, 18 cycle data to the band).
                return;
        }
    }
}
