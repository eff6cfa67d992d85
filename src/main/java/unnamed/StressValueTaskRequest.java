package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.mc.miband1.ui.assistant.tasker.ValueStressBackgroundWorkRunner;

/**
 * Work for this request always runs in ValueStressBackgroundWorkRunner; config and name go to the base class.
 */
public final class StressValueTaskRequest extends BackgroundTaskRequest {

    public final Class workerClass;

    public StressValueTaskRequest(TaskerPluginConfig builder, String name) {
        super(builder, name);

        this.workerClass = ValueStressBackgroundWorkRunner.class;
    }

    @Override
    public final Class getWorkerClass() {
        return this.workerClass;
    }

}
