/*
 * Single-method contract that takes a ContentEntry and a StringBuilder and returns a boolean.
 */
package unnamed;

public interface ContentAppender {
    boolean append2(ContentEntry entry, StringBuilder sb);
}
