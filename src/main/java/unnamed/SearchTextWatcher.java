package unnamed;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.mc.miband1.ui.AddAppActivity;
import com.mc.miband1.ui.AppSearchTask;

/**
 * Searches the app picker again as the search text changes; a pending search is replaced by the
 * newer one, which starts once typing pauses.
 */
public final class SearchTextWatcher implements TextWatcher {
    public static final long SEARCH_DELAY_MS = 300;

    public final AddAppActivity activity;
    public final Handler handler;

    public SearchTextWatcher(AddAppActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        final String term = editable.toString().toLowerCase();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            activity.requestCounter++;
            new Thread(new AppSearchTask(activity, term, activity.requestCounter)).start();
        }, SEARCH_DELAY_MS);
    }
}
