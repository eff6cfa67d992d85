/*
 * Abstract callback whose subclasses handle one string message each.
 */
package unnamed;

public abstract class MessageHandler {
    public abstract void handle(String str);
}
