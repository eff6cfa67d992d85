package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.mc.miband1.ui.assistant.tasker.RealtimeStepsBackgroundWorkRunner;

/**
 * Work for this request always runs in RealtimeStepsBackgroundWorkRunner; config and name go to the base class.
 */
public final class RealtimeStepsTaskRequest extends BackgroundTaskRequest {

    public final Class workerClass;

    public RealtimeStepsTaskRequest(TaskerPluginConfig builder, String name) {
        super(builder, name);

        this.workerClass = RealtimeStepsBackgroundWorkRunner.class;
    }

    @Override
    public final Class getWorkerClass() {
        return this.workerClass;
    }

}
