package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to the old versions screen's changelog request (ActionRunnable2 kind 12, this kind
 * 6): the entries of the JSON array the server sends go to the screen's list on the handler
 * (SleepSyncTask kind 7), which also closes the progress dialog. A failed request or an answer that
 * is no JSON array shows an empty list.
 */
public final class ImportRequest implements Callback {
    public final Object callback;
    public final Handler handler;
    public final ProgressDialog dialog;
    public final ListView listView;
    public final int kind;

    public ImportRequest(Object callback, Handler handler, ProgressDialog dialog, ListView listView, int kind) {
        this.callback = callback;
        this.handler = handler;
        this.dialog = dialog;
        this.listView = listView;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        show(new ArrayList());
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ArrayList entries = new ArrayList();
        try {
            if (response.isSuccessful() && response.body() != null) {
                JsonElement root = JsonParser.parseString(response.body().string());
                if (root != null && root.isJsonArray()) {
                    for (JsonElement entry : root.getAsJsonArray()) {
                        entries.add(entry);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            response.close();
        }
        show(entries);
    }

    private void show(ArrayList entries) {
        this.handler.post(new SleepSyncTask(this, this.dialog, this.listView, entries, 7));
    }
}
