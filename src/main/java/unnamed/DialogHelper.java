package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mc.miband1.model.QuickReply;
import com.mc.miband1.model.UserPreferences;

/**
 * Requests for generated (AI) quick replies. The reply service and its address are not in this
 * build, so every request fails: the callback gets -2 (no credits left) when the token count is 0
 * or less, else -1 with no reply text, which the callers show as "failed: check settings".
 */
public final class DialogHelper {

    private static DialogHelper instance;

    private DialogHelper() {
    }

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Sends the AI reply settings to the reply service and passes the credits left to the callback
     * on the main thread. The service is not in this build, so nothing is sent and the credits
     * stay as stored.
     */
    public final void showAiSettingsDialog(Context context, String first, String second, String third,
                                           final BroadcastCallback callback) {
        final int tokens = UserPreferences.getInstance(context).getTokensAvailable();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(Integer.valueOf(tokens), Boolean.FALSE);
            }
        });
    }

    /**
     * The callback gets the response code and the reply text (null on failure) on the main thread.
     */
    public final void requestReply(Context context, int requestId, String packageName, String conversation,
                                   QuickReply firstTurn, final BroadcastCallback callback) {
        final int code = UserPreferences.getInstance(context).getTokensAvailable() <= 0 ? -2 : -1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(Integer.valueOf(code), null);
            }
        });
    }
}
