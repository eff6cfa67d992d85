package unnamed;

import com.mc.miband1.ui.updateFirmware.zepposapp.FirmwareDownloadListener;
import com.mc.miband1.ui.updateFirmware.zepposapp.ZeppOsAppsStoreActivity;

/** The listener the apps store hands to its list adapter, for the store screen it was made for. */
public final class AppActionDispatcher implements FirmwareDownloadListener {
    public final ZeppOsAppsStoreActivity activity;
    public final int kind;

    public AppActionDispatcher(ZeppOsAppsStoreActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
