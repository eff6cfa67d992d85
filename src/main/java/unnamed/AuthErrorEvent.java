package unnamed;

import android.util.Log;

import com.amazon.identity.auth.device.AuthError;

/** A sign-in error reported by one of the assistant client's listeners; running it logs the error. */
public final class AuthErrorEvent implements Runnable {
    public final Object source;
    public final AuthError error;

    public AuthErrorEvent(Object source, AuthError error) {
        this.source = source;
        this.error = error;
    }

    @Override
    public final void run() {
        Log.w("AlexaOwner", "authorization error from " + source.getClass().getSimpleName(), error);
    }
}
