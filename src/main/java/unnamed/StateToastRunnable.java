/*
 * Shows a short toast through the service held by the task: the enabled string for action 0 and
 * the disabled string for any other action.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.mc.miband1.R;

public final class StateToastRunnable implements Runnable {
    public final int action;
    public final IntentActionTask task;

    public StateToastRunnable(IntentActionTask intentActionTask, int i) {
        this.action = i;
        this.task = intentActionTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The service acts as the Context both for creating the toast and for looking up its
        // string.
        switch (this.action) {
            case 0:
                Toast.makeText(this.task.serviceHolder.service, this.task.serviceHolder.service.getString(R.string.enabled), Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(this.task.serviceHolder.service, this.task.serviceHolder.service.getString(R.string.disabled), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
