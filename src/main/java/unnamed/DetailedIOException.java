/*
 * An IOException that can carry a source location, which is appended to the message text whenever
 * present, plus an optional cause.
 */
package unnamed;

import java.io.IOException;

public abstract class DetailedIOException extends IOException {
    static final long serialVersionUID = 123;
    public final SourceLocation detail;

    public DetailedIOException(String str, SourceLocation location, Throwable cause) {
        super(str);
        // A null cause is skipped, so initCause is only called with a real throwable.
        if (cause != null) {
            initCause(cause);
        }
        this.detail = location;
    }

    @Override
    public String getMessage() {
        String str;
        // A null message counts as empty. Without a location the message is returned alone;
        // otherwise the location's text follows it.
        String message = super.getMessage();
        if (message == null) {
            str = "";
        } else {
            str = message;
        }
        SourceLocation location = this.detail;
        if (location == null) {
            return str;
        }
        StringBuilder builder = QueryFactory.newStringBuilder(100, str);
        if (location != null) {
            builder.append("");
            builder.append(location.toString());
        }
        return builder.toString();
    }

    @Override
    public final String toString() {
        // Built from getMessage, so the printed form includes the location.
        StringBuilder stringBuilder = new StringBuilder(getClass().getName());
        stringBuilder.append(": ");
        stringBuilder.append(getMessage());
        return stringBuilder.toString();
    }
}
