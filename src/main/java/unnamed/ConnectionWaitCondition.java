package unnamed;

import java.util.function.BooleanSupplier;

/** The wait of ServiceCommandTask for the band: true once the band manager is connected. */
public final class ConnectionWaitCondition implements BooleanSupplier {
    public final ServiceCommandTask task;

    public ConnectionWaitCondition(ServiceCommandTask task) {
        this.task = task;
    }

    @Override
    public boolean getAsBoolean() {
        com.mc.miband1.bluetooth.BLEManager manager = task.service.service.bleManager;
        return manager != null && manager.connected;
    }
}
