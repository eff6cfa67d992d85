/*
 * Turns the phone's cumulative step counter into a count since start. start registers this
 * listener for the default step counter sensor. Each reading is taken relative to a baseline, and
 * the difference goes to the manager's updateSteps. stop unregisters the listener and clears the
 * baseline, so the next start counts from zero again.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * Counts steps with the phone's own step counter when the phone stands as the device, and hands
 * them to the band manager as its current steps. The count starts from the first reading after
 * start().
 */
public final class ActivityTracker implements SensorEventListener {
    private final BLEManager manager;
    private final SensorManager sensorManager;
    /**
     * -1 marks that no reading has been seen since construction or the last stop.
     */
    private float baseline = -1f;
    private boolean started;

    public ActivityTracker(BLEManager manager) {
        this.manager = manager;
        Context context = manager != null ? manager.context : null;
        this.sensorManager = context != null
                ? (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
    }

    public synchronized void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            // started stays false when registration fails, so a later start tries again.
            started = sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public synchronized void stop() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
        baseline = -1f;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length == 0) {
            return;
        }
        float total = event.values[0];
        // The first reading sets the baseline. A total below it (the sensor's count went back)
        // restarts from that total, so the count never goes negative. For example, baseline 1000
        // and reading 1250 give 250.
        if (baseline < 0f || total < baseline) {
            baseline = total;
        }
        if (manager != null) {
            manager.updateSteps((int) (total - baseline), true);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
