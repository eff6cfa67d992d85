package unnamed;

import com.mc.miband1.ui.health.HealthConnectActivity;

/**
 * Holds the Health Connect screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class HealthConnectHolder {
    public final HealthConnectActivity activity;

    public HealthConnectHolder(HealthConnectActivity activity) {
        this.activity = activity;
    }
}
