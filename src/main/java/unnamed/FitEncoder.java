package unnamed;

import com.garmin.fit.FileEncoder;
import com.garmin.fit.Fit;

import java.io.File;

/** Writes FIT messages to a file (the FIT SDK's encoder). */
public class FitEncoder extends FileEncoder {
    public FitEncoder(File file, Fit.ProtocolVersion version) {
        super(file, version);
    }
}
