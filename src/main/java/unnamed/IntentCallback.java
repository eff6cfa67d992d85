package unnamed;

import android.content.Intent;

/** Told the answer to an intent sent out with a request id: the reply, or an empty intent and false when none came in time. */
public interface IntentCallback {

    void onResult(Intent reply, Boolean received);
}
