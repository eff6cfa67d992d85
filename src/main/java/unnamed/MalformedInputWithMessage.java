package unnamed;

import java.nio.charset.MalformedInputException;

/**
 * Malformed input while decoding text, carrying a readable message instead of only the input
 * length.
 */
public final class MalformedInputWithMessage extends MalformedInputException {
    private final String text;

    public MalformedInputWithMessage(String message) {
        super(0);
        this.text = message;
    }

    @Override
    public String getMessage() {
        return this.text;
    }
}
