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
    public volatile int pendingState;
    public volatile boolean stopRequested;
    public volatile boolean restartRequested;
    public volatile PendingIntent pendingIntent;
}
