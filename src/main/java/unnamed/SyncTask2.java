package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.mc.miband1.model.UserPreferences;


/**
 * The licence-server request. No licence server can be reached from this build, so the request
 * always ends as failed: the callback, when given, receives true (its argument means failed, as in
 * MultiHandler) and nothing in the preferences is changed. No answer is ever accepted.
 */
public final class SyncTask2 extends AsyncTask<Void, Void, Boolean> {
    public static final String TAG = "SyncTask2";

    public final BooleanCallback callback;

    public SyncTask2(Context context, String channel, String mode, UserPreferences userPreferences, String target, BooleanCallback callback, boolean notify) {
        this(context, channel, mode, userPreferences, target, callback, notify, 0);
    }

    public SyncTask2(Context context, String channel, String mode, UserPreferences userPreferences, String target, BooleanCallback callback, boolean notify, int mask) {
        this.callback = callback;
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        // The request cannot be made here, so it is reported as failed.
        return Boolean.TRUE;
    }

    @Override
    public final void onPostExecute(Boolean failed) {
        if (this.callback != null) {
            this.callback.onResult(true);
        }
    }
}
