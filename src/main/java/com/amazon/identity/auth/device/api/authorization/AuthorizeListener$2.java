package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

/** Passes a fetched user profile, or the error that stopped the fetch, on to the listener it wraps. */
class AuthorizeListener$2 implements Listener<AmazonUser, AuthError> {
    private final Listener<AmazonUser, AuthError> listener;

    AuthorizeListener$2(Listener<AmazonUser, AuthError> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(AmazonUser user) {
        listener.onSuccess(user);
    }

    @Override
    public void onError(AuthError error) {
        listener.onError(error);
    }

    public final void deliverError(AuthError error) {
        onError(error);
    }
}
