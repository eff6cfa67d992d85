// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry this build reaches serves: a plain stand-in with no sign-in service; only the members the app calls.
package com.amazon.identity.auth.device.api;

/** Told the result of a call: a success of type T or an error of type U. */
public interface Listener<T, U> {
    void onSuccess(T result);

    void onError(U error);
}
