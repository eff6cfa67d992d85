package unnamed;

import com.mc.miband1.bluetooth.BaseService;

/** The service whose band a find-band request is for (DispatchRunnable10 kind 26). */
public final class BandHolder {
    public final BaseService holder;

    public BandHolder(BaseService holder) {
        this.holder = holder;
    }
}
