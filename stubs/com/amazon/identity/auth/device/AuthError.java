// Stand-in for the Login with Amazon SDK (com.amazon.identity.auth.device), which no registry this build reaches serves: a plain stand-in with no sign-in service; only the members the app calls.
package com.amazon.identity.auth.device;

/** Why a Login with Amazon call failed: a message, a cause and an error type. */
public class AuthError extends Exception {
    public enum ERROR_TYPE { ERROR_UNKNOWN, ERROR_IO, ERROR_INVALID_TOKEN, ERROR_AUTHORIZATION_FAILED, ERROR_SERVER_REPSONSE }

    private final ERROR_TYPE type;

    public AuthError(String message, ERROR_TYPE type) {
        this(message, null, type);
    }

    public AuthError(String message, Throwable cause, ERROR_TYPE type) {
        super(message, cause);
        this.type = type;
    }

    public ERROR_TYPE getType() { return type; }

    @Override
    public String toString() {
        return "AuthError cat= " + type + " type=" + type + " - " + super.toString();
    }
}
