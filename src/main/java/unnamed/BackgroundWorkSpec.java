package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperNoInput;

/**
 * Config helper of a Tasker event that takes no input; the subclass names the runner and the
 * output class.
 */
public abstract class BackgroundWorkSpec extends TaskerPluginConfigHelperNoInput {

    public BackgroundWorkSpec(TaskerPluginConfig config) {
        super(config);
    }

    public abstract Class getWorkerClass();

    @Override
    public final Class getRunnerClass() {
        return getWorkerClass();
    }
}
