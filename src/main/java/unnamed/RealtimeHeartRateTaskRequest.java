package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.mc.miband1.ui.assistant.tasker.RealtimeHeartRateBackgroundWorkRunner;

/**
 * Work for this request always runs in RealtimeHeartRateBackgroundWorkRunner; config and name go to the base class.
 */
public final class RealtimeHeartRateTaskRequest extends BackgroundTaskRequest {

    public final Class workerClass;

    public RealtimeHeartRateTaskRequest(TaskerPluginConfig builder, String name) {
        super(builder, name);

        this.workerClass = RealtimeHeartRateBackgroundWorkRunner.class;
    }

    @Override
    public final Class getWorkerClass() {
        return this.workerClass;
    }

}
