package unnamed;

import java.io.IOException;

/**
 * Receives the outcome of one HTTP call: the failure that stopped it, or the response.
 */
public interface HttpFailureCallback {

    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}
