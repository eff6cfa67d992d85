package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.bluetooth.BaseService;

/** Restarts the band service, so it reconnects with the preferences just saved. */
public final class BandServiceHelper {
    private BandServiceHelper() {
    }

    public static void restart(Context context) {
        context.stopService(new Intent(context, BaseService.class));
        BaseService.startBaseService(context);
    }
}
