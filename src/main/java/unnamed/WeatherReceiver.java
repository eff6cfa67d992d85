package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Waits for the location service's answer to one weather request. The service sends the request
 * id back when it has stored the location (and then fetches the weather itself), so the answer
 * only clears the pending request: its timeout and this receiver.
 */
public final class WeatherReceiver extends BroadcastReceiver {
    public final WeatherHelper helper;
    public final String requestId;
    public final Context context;

    public WeatherReceiver(WeatherHelper helper, String requestId, Context context) {
        this.helper = helper;
        this.requestId = requestId;
        this.context = context;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        if (intent == null || !requestId.equals(intent.getStringExtra("4d7f0d1a-a6e6-47fb-9f02-535eb0a6fb43"))) {
            return;
        }
        helper.cancelPendingRequest(this.context, requestId);
    }
}
