package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

/**
 * The watch face uploader's own steps, told apart by kind:
 * 0 (after a firmware update) loads the last sent watch face file again;
 * 1 opens the customize row as if tapped;
 * 2 and 11 refresh the menu;
 * 3 and 5 (background) check the loaded file;
 * 6 marks the check as running; 7 (background) draws the file's preview, which needs the watch
 * face format (not in this build), so no preview is shown;
 * 12 shows the picture of the store watch face the screen was opened with;
 * 13 opens the watch face site, whose download comes back as request 10051.
 */
public final class WatchfaceUploadTask implements Runnable {
    public final AmazfitWatchfaceUploadActivity activity;
    public final int kind;

    public WatchfaceUploadTask(AmazfitWatchfaceUploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final AmazfitWatchfaceUploadActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (this.kind) {
            case 0:
                activity.importWatchfaceUri(StorageUtils.getFile(activity.getApplicationContext(), "watchface.bin", false).getUri());
                return;
            case 1:
                activity.findViewById(R.id.relativeWatchfaceCustomize).performClick();
                return;
            case 2:
            case 11:
                activity.invalidateOptionsMenu();
                return;
            case 3:
            case 5:
                activity.checkFirmwareFile(null);
                return;
            case 6:
                activity.startUpdateButton.setEnabled(false);
                activity.setStatusText(activity.getString(R.string.loading));
                return;
            case 7:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingView.setVisibility(View.GONE);
                        activity.noPreviewView.setVisibility(View.VISIBLE);
                    }
                });
                return;
            case 12: {
                Watchface watchface = activity.watchface;
                if (watchface == null) {
                    return;
                }
                if (!TextUtils.isEmpty(watchface.getImageUrl())) {
                    com.bumptech.glide.Glide.with(activity).load(watchface.getImageUrl()).into(activity.previewImage);
                }
                activity.loadingView.setVisibility(View.GONE);
                activity.startUpdateButton.setEnabled(true);
                return;
            }
            case 13: {
                Intent intent = new Intent(activity, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.main_tab_watchfaces));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                // The site's address is hidden in this build, as the app's other server addresses are.
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", CommonHelper.readString(""));
                activity.startActivityForResult(intent, 10051);
                return;
            }
            default:
                return;
        }
    }
}
