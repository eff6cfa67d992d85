/*
 * Adapts a bundle-based result to a user-object listener. onSuccess reads the nested profile
 * bundle, which must be present since its size is read directly, and copies each key's string
 * value into a map sized to it. It then hands an AmazonUser built from that map to the wrapped
 * listener, which must be an AuthorizeListener$2 for the cast to succeed. onError forwards the
 * error to that listener's deliverError.
 */
package com.amazon.identity.auth.device.api.authorization;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;
import com.amazon.identity.auth.device.shared.APIListener;

import java.util.HashMap;

class AmazonUser$1 implements APIListener {
    public final Listener listener;

    public AmazonUser$1(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        Bundle profile = bundle.getBundle("com.amazon.identity.auth.device.authorization.profile");
        int size = profile.size();
        HashMap userInfo = new HashMap(size);
        for (String key : profile.keySet()) {
            userInfo.put(key, profile.getString(key));
        }
        ((AuthorizeListener$2) this.listener).onSuccess(new AmazonUser(userInfo));
    }

    @Override
    public final void onError(AuthError authError) {
        ((AuthorizeListener$2) this.listener).deliverError(authError);
    }
}
