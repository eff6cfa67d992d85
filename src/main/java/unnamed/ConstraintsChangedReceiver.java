/*
 * Broadcast receiver that answers every intent it receives, whatever its action, by starting
 * SystemAlarmService with the ACTION_CONSTRAINTS_CHANGED action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

import java.util.Objects;

public abstract class ConstraintsChangedReceiver extends BroadcastReceiver {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Logger2.tagWithPrefix("ConstraintProxy");
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Logger2.get().getClass();
        Objects.toString(intent);
        int i = CommandHandler.initFlag;
        // The incoming intent's action and extras are not passed on; the service receives only
        // this fixed action string.
        Intent intent2 = new Intent(context, SystemAlarmService.class);
        intent2.setAction("ACTION_CONSTRAINTS_CHANGED");
        context.startService(intent2);
    }
}
