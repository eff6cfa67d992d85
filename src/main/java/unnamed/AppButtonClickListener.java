/*
 * Handles a tap on an apps-store row. Action 0 hands the item to RemoveAppTask and runs it. Any
 * other action downloads the item's package into the cache directory, using an OkHttp client whose
 * interceptor drives a progress dialog. The call is enqueued with FirmwareDownloadCallback, which
 * gets the adapter, the target file and the dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.updateFirmware.zepposapp.FirmwareDownloadCallback;
import com.mc.miband1.ui.updateFirmware.zepposapp.ProgressInterceptor;
import com.mc.miband1.ui.updateFirmware.zepposapp.RemoveAppTask;
import com.mc.miband1.ui.updateFirmware.zepposapp.ZeppOsAppsStoreActivity;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * The buttons of one row of the apps store: 0 removes the app from the watch; 1 downloads the
 * app's package with a progress dialog and hands it to the installer. A package path without a
 * scheme is taken from the store's base address.
 */
public final class AppButtonClickListener implements View.OnClickListener {
    public final ZeppOsAppsStoreActivity.AppsAdapter adapter;
    public final ZeppOsAppsStoreActivity.AppItem item;
    public final int action;

    public AppButtonClickListener(ZeppOsAppsStoreActivity.AppsAdapter adapter, ZeppOsAppsStoreActivity.AppItem item, int action) {
        this.adapter = adapter;
        this.item = item;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.adapter.context;
        // Only 0 removes; every other value, not just 1, downloads.
        if (this.action == 0) {
            // The adapter's context is cast to the store activity, so it must be one.
            new RemoveAppTask((ZeppOsAppsStoreActivity) context, this.item).run();
            return;
        }
        String path = this.item.zpkPath;
        // A null or empty package path shows the failed toast and starts nothing.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // A path such as "/apps/a.zpk" is appended to the API base address; one containing "://"
        // is used as is.
        String url = path.contains("://") ? path : AppConstants.getApiBaseUrl().concat(path);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(false);
        dialog.setMax(100);
        dialog.setProgress(0);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(this.item.title);
        dialog.setMessage(context.getString(R.string.loading));
        // With no cancel, the Back key cannot close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        // The name comes from appId, so repeat downloads of one app share the same cache file.
        File file = new File(context.getCacheDir(), "app_" + this.item.appId + ".zpk");
        OkHttpClient client = HttpClientFactory.createClient(60).newBuilder()
                .addInterceptor(new ProgressInterceptor(dialog))
                .build();
        // enqueue runs the request asynchronously; onClick returns at once while the callback
        // handles the result.
        client.newCall(HttpClientFactory.getRequest(url)).enqueue(new FirmwareDownloadCallback(this.adapter, file, dialog));
    }
}
