package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

/**
 * Workout assistance, runner display (kind 0): shows on the band the distance walked since the
 * workout began, with the workout's time, and remembers the step count it was shown at.
 */
public final class ListHolder implements Runnable {
    public final BandDataHandler handler;
    public final int steps;
    public final int kind;

    public ListHolder(BandDataHandler handler, int steps, int kind) {
        this.handler = handler;
        this.steps = steps;
        this.kind = kind;
    }

    @Override
    public void run() {
        BLEManager ble = handler.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(ble.context);
        ble.lastRunnerCheck = steps;
        String distance = StepsHelper.formatDistance(ble.context, steps - prefs.getWorkoutStepsStart(), prefs.getWorkoutType(), 0);
        int seconds = (int) Math.max(0L, (System.currentTimeMillis() - prefs.getLastWorkoutStart()) / 1000L);
        ArrayList commands = TimeSlotCommand.buildCommands(ble, distance, seconds);
        ble.executor.execute(() -> ble.sendPackets(commands));
    }
}
