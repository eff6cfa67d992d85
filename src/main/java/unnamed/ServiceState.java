package unnamed;

import android.app.PendingIntent;
import android.os.Handler;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * State the band connection keeps for the sleep-tracking integration: its tracking session,
 * sensor stream and alarm requests, read and set by the tasks that handle those intents.
 */
public final class ServiceState {
    public BLEManager bleManager;
    public Handler handler;
    public volatile boolean enabled;
    public volatile boolean active;
    public volatile boolean pending;
    public volatile boolean testAlarm;
    public volatile boolean sensorActive;
    public volatile boolean tracking;
    public volatile boolean paused;
    public volatile int batchSize;
    public volatile long lastTriggerTime;
    public volatile boolean stopRequested;
    public volatile boolean restartRequested;
    public volatile PendingIntent pendingIntent;
    /** The sleep-tracking session in progress; cleared when tracking starts afresh, stops or is disabled. */
    public volatile Object session;
    /** Unique id of the alarm notification last sent to the band for the session. */
    public volatile int notifId;

    public void setNotifId(int notifId) {
        this.notifId = notifId;
    }

    /**
     * The alarm notification notifId is over: it stops being the session's current one. Taking it
     * off the band is not in this build.
     */
    public void applyState(int notifId) {
        if (this.notifId == notifId) {
            this.notifId = 0;
        }
    }

    /** The alarm running for the session is dismissed: its notification is over (see applyState). */
    public void dismissAlarm() {
        applyState(this.notifId);
    }

    /** The one-off alarm last sent to the band for a delayed alarm request. */
    public volatile com.mc.miband1.model.SmartAlarm alarm;

    /** Starts the requested alarm now: the band gets a one-off alarm at the current time. */
    public final Runnable regularAlarm = () -> startAlarmNow();

    /** Starts the sleep-tracking app's alarm now, the same way as the regular one. */
    public final Runnable sasAlarm = () -> startAlarmNow();

    private void startAlarmNow() {
        if (bleManager == null) {
            return;
        }
        pending = true;
        com.mc.miband1.model.SmartAlarm smartAlarm = new com.mc.miband1.model.SmartAlarm(2);
        smartAlarm.setMode(0);
        smartAlarm.setEnabled(true);
        smartAlarm.setType(15);
        smartAlarm.setTime(System.currentTimeMillis());
        smartAlarm.setRecurring(false);
        alarm = smartAlarm.build();
        bleManager.sendAlarmToBand(smartAlarm, false);
    }

    /** Delivers the alarm request again, without delay, when an alarm scheduled in AlarmManager is due. */
    public static PendingIntent buildAlarmIntent(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent("com.urbandroid.sleep.watch.START_ALARM");
        intent.setPackage(context.getPackageName());
        intent.putExtra("DELAY", 0);
        return PendingIntent.getBroadcast(context, 0, intent, CommonHelper.getPendingIntentFlags());
    }

    /** Readings of the band's sensor stream not yet handed to the sensor screen. */
    private final java.util.ArrayList<SensorReading> samples = new java.util.ArrayList<>();

    /** Adds a reading of the band's sensor stream; with sendNow it goes to the sensor screen at once, alone. */
    public synchronized void addSample(SensorReading reading, boolean sendNow) {
        if (!sendNow) {
            samples.add(reading);
            return;
        }
        if (bleManager != null) {
            android.content.Intent intent = CommonHelper.createInternalIntent("1ccfd9ca-dcd6-46f1-832b-98f61da28399");
            intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", reading);
            CommonHelper.sendInternalBroadcast(bleManager.context, intent);
        }
    }

    /** Hands the readings added since the last flush to the sensor screen, in one broadcast. */
    public synchronized void flushSamples() {
        if (samples.isEmpty() || bleManager == null) {
            samples.clear();
            return;
        }
        android.content.Intent intent = CommonHelper.createInternalIntent("1ccfd9ca-dcd6-46f1-832b-98f61da28399");
        intent.putExtra("5767ddcd-c646-42fa-8dcb-f95b9071ef23", samples.toArray(new SensorReading[0]));
        CommonHelper.sendInternalBroadcast(bleManager.context, intent);
        samples.clear();
    }
}
