package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfigHelperNoInput;
import com.joaomgcd.taskerpluginlibrary.input.TaskerInput;
import com.mc.miband1.ui.assistant.tasker.BackgroundWorkOutput;
import com.mc.miband1.ui.assistant.tasker.BackgroundWorkRunner;

import kotlin.Unit;

/**
 * Config helper of a Tasker event that takes no input and reports the latest stored value as
 * BackgroundWorkOutput. The subclass names the runner; the name is the text Tasker shows for the
 * configured event.
 */
public abstract class BackgroundTaskRequest extends TaskerPluginConfigHelperNoInput<BackgroundWorkOutput, BackgroundWorkRunner> {

    public final String name;

    public BackgroundTaskRequest(TaskerPluginConfig<Unit> config, String name) {
        super(config);
        this.name = name;
    }

    public abstract Class getWorkerClass();

    @Override
    @SuppressWarnings("unchecked")
    public final Class<BackgroundWorkRunner> getRunnerClass() {
        return getWorkerClass();
    }

    @Override
    public final Class<BackgroundWorkOutput> getOutputClass() {
        return BackgroundWorkOutput.class;
    }

    @Override
    public void addToStringBlurb(TaskerInput<Unit> input, StringBuilder blurbBuilder) {
        blurbBuilder.append(name);
    }
}
