package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.mc.miband1.ui.assistant.tasker.ValueSpo2BackgroundWorkRunner;

/**
 * Work for this request always runs in ValueSpo2BackgroundWorkRunner; config and name go to the base class.
 */
public final class Spo2ValueTaskRequest extends BackgroundTaskRequest {

    public final Class workerClass;

    public Spo2ValueTaskRequest(TaskerPluginConfig builder, String name) {
        super(builder, name);

        this.workerClass = ValueSpo2BackgroundWorkRunner.class;
    }

    @Override
    public final Class getWorkerClass() {
        return this.workerClass;
    }

}
