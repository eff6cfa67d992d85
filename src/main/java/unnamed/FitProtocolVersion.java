package unnamed;

import com.garmin.fit.Fit;

/** The FIT protocol versions an export can be written in. */
public final class FitProtocolVersion {
    public static final Fit.ProtocolVersion V2_0 = Fit.ProtocolVersion.V2_0;

    private FitProtocolVersion() {
    }
}
