package unnamed;

import android.content.Context;

/**
 * The data of the band's activity fetch (command 13).
 */
public final class DeviceProfile extends FetchBuffer {

    public DeviceProfile(Context context) {
        super(context);
    }
}
