/*
 * Pairs a registration Uri with a debug-key flag as a value object whose equality, hash and text
 * form all use both fields.
 */
package unnamed;

import android.net.Uri;

public final class WebSourceParams {
    public final boolean debugKeyAllowed;
    public final Uri registrationUri;

    public WebSourceParams(Uri uri, boolean debugKeyAllowed) {
        if (uri == null) {
            // throw null raises NullPointerException, so a null uri is rejected before any field
            // is set.
            throw null;
        }
        this.registrationUri = uri;
        this.debugKeyAllowed = debugKeyAllowed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WebSourceParams) {
                WebSourceParams webSourceParams = (WebSourceParams) obj;
                Uri uri = webSourceParams.registrationUri;
                if (this.registrationUri.equals(uri) && this.debugKeyAllowed == webSourceParams.debugKeyAllowed) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so equal
        // objects, which match in both fields, always hash the same.
        return (this.registrationUri.hashCode() * 31) + (this.debugKeyAllowed ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "WebSourceParams { RegistrationUri=" + this.registrationUri + ", DebugKeyAllowed=" + this.debugKeyAllowed + " }";
    }
}
