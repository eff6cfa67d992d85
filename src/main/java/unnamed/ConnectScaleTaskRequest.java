package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperNoOutputOrInput;
import com.mc.miband1.ui.assistant.tasker.ConnectScaleActionRunner;

import kotlin.Unit;

/**
 * Config helper of the Tasker action run by ConnectScaleActionRunner; the action takes no input and gives no output.
 */
public final class ConnectScaleTaskRequest extends TaskerPluginConfigHelperNoOutputOrInput<ConnectScaleActionRunner> {

    public ConnectScaleTaskRequest(TaskerPluginConfig<Unit> config) {
        super(config);
    }

    @Override
    public final Class<ConnectScaleActionRunner> getRunnerClass() {
        return ConnectScaleActionRunner.class;
    }
}
