package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperNoOutputOrInput;
import com.mc.miband1.ui.assistant.tasker.OpenWeightConnectActionRunner;

import kotlin.Unit;

/**
 * Config helper of the Tasker action run by OpenWeightConnectActionRunner; the action takes no input and gives no output.
 */
public final class OpenWeightTaskRequest extends TaskerPluginConfigHelperNoOutputOrInput<OpenWeightConnectActionRunner> {

    public OpenWeightTaskRequest(TaskerPluginConfig<Unit> config) {
        super(config);
    }

    @Override
    public final Class<OpenWeightConnectActionRunner> getRunnerClass() {
        return OpenWeightConnectActionRunner.class;
    }
}
