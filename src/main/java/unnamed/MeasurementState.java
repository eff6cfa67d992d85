package unnamed;

import com.mc.miband1.model2.HeartMonitorData;

/** The band's running heart measurement: whether one runs and the last sample it gave. */
public final class MeasurementState {
    public volatile boolean active;
    public volatile HeartMonitorData lastSample;
}
