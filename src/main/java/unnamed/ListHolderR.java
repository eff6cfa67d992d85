package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

/**
 * Two jobs of the band handler, by kind. Kind 1 sends a command after a delay, off the main thread
 * (sendAfterDelay). Kind 0 is workout assistance, pace: shows on the band, and speaks when set, the
 * recent pace (time per kilometre, or per mile with miles as unit), and remembers the step count
 * it was shown at.
 */
public final class ListHolderR implements Runnable {
    public final BandDataHandler handler;
    public final int first;
    public final int second;
    public final int kind;

    public ListHolderR(BandDataHandler handler, int first, int second, int kind) {
        this.handler = handler;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            handler.sendAfterDelay(first, second);
            return;
        }
        BLEManager ble = handler.bleManager;
        UserPreferences prefs = UserPreferences.getInstance(ble.context);
        ble.lastPaceCheck = first;
        int pace = WorkoutHelper.getRecentSteps(ble.context);
        if (pace < 0 || pace > 1800) {
            pace = 0;
        }
        if (prefs.getDistanceUnit() == 1) {
            pace = Math.round(((float) pace) / 0.621371f);
        }
        if (pace <= 0) {
            return;
        }
        String text = WorkoutHelper.formatDuration(pace, ble.context);
        ArrayList commands = TimeSlotCommand.buildCommands(ble, text, pace);
        ble.executor.execute(() -> ble.sendPackets(commands));
        if (prefs.getWorkoutAssistancePaceTTSSet()) {
            NotificationHelper3.INSTANCE.show(ble.context, text, false);
        }
    }
}
