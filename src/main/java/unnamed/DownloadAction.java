package unnamed;

import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import java.io.File;

/**
 * What the firmware update screen does with a file once its download is done; kind 12 (a watch
 * face from the browser) opens it for sending, as a picked file is.
 */
public final class DownloadAction {
    public final UpdateFirmwareActivity activity;
    public final int kind;

    public DownloadAction(UpdateFirmwareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Runs on the main thread with the downloaded file. */
    public final void onDownloaded(File file) {
        activity.openFirmwareUri(GenericFileProvider.getUriForFile(activity, file), false);
    }
}
