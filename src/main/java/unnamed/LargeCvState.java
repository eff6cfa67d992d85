package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** A file transfer in the band's large-file mode (see CvState: not in this build). */
public final class LargeCvState extends CvState {

    public LargeCvState(BLEManager manager, byte[] data, boolean force, boolean resume, boolean background, FileType fileType) {
        super(manager, data, force, resume, background, fileType);
    }
}
