/*
 * Runs the tap on the home screen's alarm card: it takes the card's context and starts the alarms
 * screen from it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.ui.main10.notif.AlarmsActivity;

/**
 * A tap on the alarm card of the home screen (kind 6): opens the alarms screen.
 */
public final class ClickAction implements Runnable {
    public final AlarmCardHolder holder;
    public final int kind;

    public ClickAction(AlarmCardHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = this.holder.getContext();
        // With no context there is nothing to start the screen from, so the tap does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AlarmsActivity.class);
        // A context that is not an activity can only start an activity in a new task, so the flag
        // is added just for that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
