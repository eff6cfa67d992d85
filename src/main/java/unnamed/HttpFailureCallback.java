package unnamed;

import okhttp3.Callback;

/**
 * Receives the outcome of one HTTP call: the failure that stopped it, or the response (OkHttp's
 * callback, under the name the app's handlers implement).
 */
public interface HttpFailureCallback extends Callback {
}
