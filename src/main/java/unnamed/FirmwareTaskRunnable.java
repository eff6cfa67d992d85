package unnamed;

import android.view.View;
import android.widget.Toast;

import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import java.io.File;

/**
 * Steps of the firmware update screen, picked by kind: loading a chosen file (2 on a worker
 * thread, 3-6 its states on the main thread), the type radios' reload (14), the first state (1),
 * the last downloaded watch face (0), a browser answer without a file (15) and the permissions
 * granted (26).
 */
public final class FirmwareTaskRunnable implements Runnable {
    public final UpdateFirmwareActivity activity;
    public final int kind;

    public FirmwareTaskRunnable(UpdateFirmwareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        UpdateFirmwareActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // The watch face last downloaded to the cache (DownloadAction 12) is opened again.
                File file = new File(activity.getCacheDir(), "watchface.bin");
                if (file.exists()) {
                    activity.openFirmwareUri(GenericFileProvider.getUriForFile(activity, file), false);
                }
                return;
            }
            case 1:
                activity.updateStartButton();
                return;
            case 2:
                activity.loadFirmware();
                return;
            case 3:
            case 4:
            case 5:
                // A file is being read (3), taken out of a package (4) or read as it is (5).
                activity.findViewById(R.id.buttonStartUpdate).setEnabled(false);
                activity.setStatusText(activity.getString(R.string.firmware_checking_file));
                return;
            case 6: {
                boolean valid = activity.firmwareInfo != null && activity.firmwareInfo.isValid(false);
                activity.findViewById(R.id.buttonStartUpdate).setEnabled(valid && !activity.isUpdating);
                activity.findViewById(R.id.containerUpdate).setVisibility(valid ? View.VISIBLE : View.GONE);
                return;
            }
            case 14:
                // Another part was chosen: it is taken again from the package the user picked.
                if (activity.sourceUri != null) {
                    activity.firmwareUri = activity.sourceUri;
                    activity.loadFirmware();
                }
                return;
            case 15:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, R.string.failed, Toast.LENGTH_LONG).show();
                    }
                });
                return;
            default:
                // 26: the permissions are granted; the band's versions are shown again.
                activity.refreshVersionInfo();
                return;
        }
    }
}
