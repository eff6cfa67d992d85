package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.mc.miband1.ui.assistant.tasker.ValueSleepBackgroundWorkRunner;

/**
 * Work for this request always runs in ValueSleepBackgroundWorkRunner; config and name go to the base class.
 */
public final class SleepValueTaskRequest extends BackgroundTaskRequest {

    public final Class workerClass;

    public SleepValueTaskRequest(TaskerPluginConfig builder, String name) {
        super(builder, name);

        this.workerClass = ValueSleepBackgroundWorkRunner.class;
    }

    @Override
    public final Class getWorkerClass() {
        return this.workerClass;
    }

}
