/*
 * Checked exception that only carries a detail message.
 */
package unnamed;

public final class MessageException extends Exception {
    public MessageException(String detailMessage) {
        super(detailMessage);
    }
}
