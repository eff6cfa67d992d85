// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry this build reaches serves: a plain stand-in with no sign-in service; only the members the app calls.
package com.amazon.identity.auth.device.shared;

import android.os.Bundle;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

/** Told the result of an API call: a Bundle, or an AuthError. */
public interface APIListener extends Listener<Bundle, AuthError> {
    @Override
    void onSuccess(Bundle result);

    @Override
    void onError(AuthError error);
}
