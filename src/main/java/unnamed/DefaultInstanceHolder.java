/*
 * Singleton implementation of Contact, reached through its static instance field.
 */
package unnamed;

public final class DefaultInstanceHolder implements Contact {
    public static final DefaultInstanceHolder instance = new DefaultInstanceHolder();
}
