package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.mc.miband1.ui.assistant.tasker.BatteryBackgroundWorkRunner;

/**
 * Work for this request always runs in BatteryBackgroundWorkRunner; config and name go to the base class.
 */
public final class BatteryTaskRequest extends BackgroundTaskRequest {

    public final Class workerClass;

    public BatteryTaskRequest(TaskerPluginConfig builder, String name) {
        super(builder, name);

        this.workerClass = BatteryBackgroundWorkRunner.class;
    }

    @Override
    public final Class getWorkerClass() {
        return this.workerClass;
    }

}
