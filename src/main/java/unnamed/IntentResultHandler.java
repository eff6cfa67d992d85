/*
 * Adapts a two-argument result, an Intent plus a Boolean success flag, to a ResultCallback3. The
 * type field chooses how the Intent is passed on.
 */
package unnamed;

import android.content.Intent;

public final class IntentResultHandler
extends BroadcastCallback {
    public final ResultCallback3 callback;
    public final int type;

    public IntentResultHandler(ResultCallback3 resultCallback3, int n) {
        super();
        this.type = n;
        this.callback = resultCallback3;
    }

    @Override
    public final void onResult(Object object, Object object2) {
        int type = this.type;
        ResultCallback3 callback = this.callback;
        switch (type) {
            // Every type except 0 forwards the Intent itself, and only on success. On failure the
            // callback is not called at all.
            default: {
                Intent intent = (Intent) object;
                if ((Boolean) object2) {
                    callback.onResult(intent);
                }
                break;
            }
            // Type 0 always calls back. It passes the Intent's boolean "data" extra on success
            // with a non-null Intent, and false otherwise.
            case 0: {
                Intent intent = (Intent) object;
                if ((Boolean) object2 && intent != null) {
                    callback.onResult(intent.getBooleanExtra("data", false));
                } else {
                    callback.onResult(Boolean.FALSE);
                }
            }
        }
    }
}
