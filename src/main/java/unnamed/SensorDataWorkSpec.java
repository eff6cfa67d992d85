/*
 * Fixed-type work spec: both class getters return constants, so every instance reports the same
 * worker and output class whatever config it is built with; only the config reaches the parent
 * constructor.
 */
package unnamed;

import com.joaomgcd.taskerpluginlibrary.config.TaskerPluginConfig;
import com.mc.miband1.ui.assistant.tasker.BackgroundWorkOutput;
import com.mc.miband1.ui.assistant.tasker.SensorDataBackgroundWorkRunner;

/**
 * Background work spec run by {@link SensorDataBackgroundWorkRunner}, producing
 * {@link BackgroundWorkOutput}.
 */
public final class SensorDataWorkSpec extends BackgroundWorkSpec {

    public final Class workerClass =
            SensorDataBackgroundWorkRunner.class;

    public SensorDataWorkSpec(TaskerPluginConfig builder, String tag) {
        super(builder);
    }

    @Override
    public final Class getWorkerClass() {
        return workerClass;
    }

    @Override
    public final Class getOutputClass() {
        return BackgroundWorkOutput.class;
    }
}
