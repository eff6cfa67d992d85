package unnamed;

import android.net.Uri;

import com.mc.miband1.bluetooth.BLEManager;

/** A file transfer that reads the file from its uri while sending (see CvState: not in this build). */
public final class UriCvState extends CvState {
    public final Uri uri;

    public UriCvState(BLEManager manager, Uri uri, boolean force, boolean resume, boolean background, FileType fileType) {
        super(manager, null, force, resume, background, fileType);
        this.uri = uri;
    }
}
