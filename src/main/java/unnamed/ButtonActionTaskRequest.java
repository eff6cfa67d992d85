/*
 * Background task request whose worker class is fixed to ButtonActionBackgroundWorkRunner; the
 * config and name are passed to BackgroundTaskRequest unchanged.
 */
package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.mc.miband1.ui.assistant.tasker.ButtonActionBackgroundWorkRunner;

public final class ButtonActionTaskRequest extends BackgroundTaskRequest {

    public final Class workerClass;

    public ButtonActionTaskRequest(TaskerPluginConfig builder, String name) {
        super(builder, name);

        this.workerClass = ButtonActionBackgroundWorkRunner.class;
    }

    @Override
    public final Class getWorkerClass() {
        return this.workerClass;
    }

}
