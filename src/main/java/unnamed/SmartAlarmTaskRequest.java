package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.mc.miband1.ui.assistant.tasker.SmartAlarmBackgroundWorkRunner;

/**
 * Work for this request always runs in SmartAlarmBackgroundWorkRunner; config and name go to the base class.
 */
public final class SmartAlarmTaskRequest extends BackgroundTaskRequest {

    public final Class workerClass;

    public SmartAlarmTaskRequest(TaskerPluginConfig builder, String name) {
        super(builder, name);

        this.workerClass = SmartAlarmBackgroundWorkRunner.class;
    }

    @Override
    public final Class getWorkerClass() {
        return this.workerClass;
    }

}
