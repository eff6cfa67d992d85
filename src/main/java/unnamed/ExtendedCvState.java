package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** A file transfer in the band's extended-file mode (see CvState: not in this build). */
public final class ExtendedCvState extends CvState {

    public ExtendedCvState(BLEManager manager, byte[] data, boolean force, boolean resume, boolean background, FileType fileType) {
        super(manager, data, force, resume, background, fileType);
    }
}
