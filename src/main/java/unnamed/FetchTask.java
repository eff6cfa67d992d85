package unnamed;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * Sends the given text (the name of a band the app does not know yet) off the main thread; the
 * handler hears the outcome. The address it goes to is not in this build, so every send fails.
 */
public final class FetchTask extends AsyncTask<String, Void, Void> {
    public final MultiHandler handler;

    public FetchTask(MultiHandler handler) {
        this.handler = handler;
    }

    @Override
    protected final Void doInBackground(String... texts) {
        handler.onFailure(null, new IOException("address not in this build"));
        return null;
    }
}
