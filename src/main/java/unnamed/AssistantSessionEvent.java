package unnamed;

import android.util.Log;

/**
 * An event of the assistant session, handed to its holder (ActivityHolder4.dispatchEvent); 28 is
 * the server refusing the session's token on the keep-alive ping. Running it logs the event.
 */
public final class AssistantSessionEvent implements Runnable {
    public final int code;

    public AssistantSessionEvent(int code) {
        this.code = code;
    }

    @Override
    public final void run() {
        Log.w(ActivityHolder4.TAG, "assistant session event " + code);
    }
}
