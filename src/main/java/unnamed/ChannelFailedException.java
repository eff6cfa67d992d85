package unnamed;

import java.io.IOException;

/**
 * Thrown when a channel fails while a call is read or written.
 */
public class ChannelFailedException extends IOException {
    public ChannelFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
