package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.io.File;
import java.io.InputStream;

/**
 * A watch face sent to the band that the user keeps in the list and shares: it goes to the watch
 * face server (by its id when it came from there, else with its file). The server's entry is kept
 * in the user's list (as the default one when asked) and the file's hash is marked ("wf_" + hash)
 * so the same file is not shared again. When the upload fails the file is kept in the list as an
 * own watch face.
 */
public final class WatchfaceRunnable implements Runnable {
    public final ReceiverTask2 task;
    public final boolean makeDefault;
    public final String hash;
    public final Watchface watchface;
    public final Uri uri;
    public final String name;
    public final String source;

    public WatchfaceRunnable(ReceiverTask2 task, boolean makeDefault, String hash, Watchface watchface, Uri uri, String name, String source) {
        this.task = task;
        this.makeDefault = makeDefault;
        this.hash = hash;
        this.watchface = watchface;
        this.uri = uri;
        this.name = name;
        this.source = source;
    }

    @Override
    public final void run() {
        final Context context = this.task.receiver.service.getApplicationContext();
        String id = this.watchface != null ? this.watchface.getId() : null;
        StreamSource stream = new StreamSource() {
            @Override
            public InputStream openStream() {
                return FileCopier.openInputStream(context, uri);
            }
        };
        ResultCallback3 uploaded = new ResultCallback3() {
            @Override
            public void onResult(Object result) {
                keep(context, (Watchface) result);
            }
        };
        Runnable failed = new Runnable() {
            @Override
            public void run() {
                AmazfitWatchfaceUploadActivity.installWatchfaceFromUri(context, uri, makeDefault);
            }
        };
        AmazfitWatchfaceUploadActivity.uploadWatchface(context, id, stream, this.source, null, false, uploaded, failed, false);
    }

    private void keep(Context context, Watchface uploaded) {
        uploaded.setName(this.name);
        uploaded.setSource(this.source);
        File file = uploaded.getFile(context);
        try {
            CommonHelper.copyStreamToFile(file, FileCopier.openInputStream(context, this.uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.saveWatchface(uploaded);
        if (this.makeDefault) {
            userPreferences.setWatchfaceDefault(uploaded.getId());
            userPreferences.setWatchfaceStock(false);
        }
        context.getSharedPreferences("mibandservice", Context.MODE_PRIVATE).edit().putBoolean("wf_".concat(this.hash), true).apply();

        Intent intent = CommonHelper.createInternalIntent(AppConstants.watchfaceUpdateAction);
        intent.putExtra("type", "0e77fb31-d998-4631-8325-92a6e48fd58b");
        intent.putParcelableArrayListExtra("watchfaces", userPreferences.getWatchfaces());
        intent.putExtra("watchfaceDefault", userPreferences.getWatchfaceDefault());
        intent.putExtra("watchfaceStock", userPreferences.isWatchfaceStock());
        BaseService.dispatchIntent(context, intent, true);
        CommonHelper.sendInternalAction(context, "af935a3c-c140-4535-a284-521dbcc7991e");
    }
}
