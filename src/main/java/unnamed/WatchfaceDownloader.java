package unnamed;

import android.text.TextUtils;

import com.mc.miband1.model.Watchface;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a store watch face's file in the background and keeps its bytes in the watch face
 * (setData); a failed fetch leaves it without data. downloadFile is the fetch that the
 * uploader's other downloads share.
 */
public final class WatchfaceDownloader implements Runnable {
    public final Watchface watchface;

    public WatchfaceDownloader(Watchface watchface) {
        this.watchface = watchface;
    }

    @Override
    public final void run() {
        try {
            byte[] data = download(this.watchface.getFileUrl(), "");
            if (data != null) {
                this.watchface.setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The file at url (with the language asked for, when one is given); null when the server refuses. */
    public static byte[] download(String url, String lang) throws Exception {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!TextUtils.isEmpty(lang)) {
            url = url + (url.contains("?") ? "&" : "?") + "lang=" + java.net.URLEncoder.encode(lang, "UTF-8");
        }
        try (Response response = HttpClientFactory.createClient(40).newCall(HttpClientFactory.getRequest(url)).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            return body.bytes();
        }
    }
}
