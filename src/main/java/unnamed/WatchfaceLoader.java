package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mc.miband1.R;
import com.mc.miband1.helper.watchfaces.WatchfaceResult;
import com.mc.miband1.model.Watchface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads one list of the watch faces page off the main thread (kind 0 the top list, 1 the recent
 * list, 2 the Bandbbs list) and shows it in its recycler. The server answers a WatchfaceResult
 * (the watch faces and their base address; relative links are resolved against the list's
 * address). A failed or empty answer leaves the list as it was; the Bandbbs container is shown
 * only when its list has items.
 */
public final class WatchfaceLoader implements Runnable {
    public final WatchfacesFragment fragment;
    public final RecyclerView recycler;
    public final View container;
    public final BroadcastCallback callback;
    public final int kind;

    public WatchfaceLoader(WatchfacesFragment fragment, RecyclerView recycler, BroadcastCallback callback, int kind) {
        this(fragment, recycler, null, callback, kind);
    }

    public WatchfaceLoader(WatchfacesFragment fragment, RecyclerView recycler, View container, BroadcastCallback callback, int kind) {
        this.fragment = fragment;
        this.recycler = recycler;
        this.container = container;
        this.callback = callback;
        this.kind = kind;
    }

    /** The list's address (hidden in this build, as the app's other server addresses are). */
    private String listUrl() {
        String base;
        switch (this.kind) {
            case 0:
                base = CommonHelper.readString("");
                break;
            case 1:
                base = CommonHelper.readString("");
                break;
            default:
                base = CommonHelper.readString("");
                break;
        }
        return base + "?lang=" + Locale.getDefault().getLanguage();
    }

    @Override
    public final void run() {
        final Context context = this.fragment.getContext();
        if (context == null || this.recycler == null) {
            return;
        }
        final ArrayList watchfaces = new ArrayList();
        try {
            Request request = new Request.Builder().url(listUrl()).get().build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return;
                }
                WatchfaceResult result = new Gson().fromJson(body.string(), WatchfaceResult.class);
                if (result != null) {
                    result.resolveUrls(listUrl());
                    watchfaces.addAll(result.getWatchfaces());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (watchfaces.isEmpty()) {
            return;
        }
        this.recycler.post(() -> {
            if (this.fragment.getContext() == null) {
                return;
            }
            this.recycler.setAdapter(new WatchfaceAdapter(context, watchfaces, R.layout.watchface_item, false, false, this.callback));
            if (this.container != null) {
                this.container.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Fetches this loader's list on the calling thread; null when the server gives no answer. */
    public final List<Watchface> fetchList() {
        Request request = new Request.Builder().url(listUrl()).get().build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            WatchfaceResult result = new Gson().fromJson(body.string(), WatchfaceResult.class);
            if (result == null) {
                return null;
            }
            result.resolveUrls(listUrl());
            return result.getWatchfaces();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the watch face's preview picture again (on the calling thread) and hands its bytes
     * to the callback, or null when it cannot be fetched.
     */
    public static void load(Watchface watchface, ResultCallback3 callback) {
        byte[] picture = null;
        try {
            picture = WatchfaceDownloader.download(watchface.getImageUrl(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onResult(picture);
    }
}
