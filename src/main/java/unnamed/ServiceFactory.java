package unnamed;

import android.content.Context;

/**
 * Picks the support class for the external scale the service connects to on its own, by the
 * weight scale type of the settings (3 Mi scale, 4 other scale, 8 Yunmai).
 */
public final class ServiceFactory {
    private ServiceFactory() {
    }

    /**
     * The support for a scale of the given type, or null when this build has none for it. The Mi
     * scale runs in its own service; the only support class here (OneByoneScaleSupport) has no
     * type code in this build, so every type answers null and the service starts no connection.
     */
    public static AbstractDeviceSupport create(int deviceType, Context context, SupportConfig listener) {
        return null;
    }
}
