/*
 * Checked exception whose message is a fixed prefix followed by the rejected Content-Type text.
 */
package unnamed;

public final class BadContentTypeException extends Exception {
    public BadContentTypeException(String contentType) {
        super("Bad Content-Type format: ".concat(contentType));
    }
}
