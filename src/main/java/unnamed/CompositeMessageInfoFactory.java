/*
 * Delegates message-info lookups to the first factory in an ordered array that supports the given
 * class.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements MessageInfoFactory
{
    /**
     * Must be set before either method is called. Its order decides which factory wins when
     * several support a class.
     */
    public MessageInfoFactory[] factories;
    
    @Override
    public final MessageInfo messageInfoFor(final Class clazz) {
        for (final MessageInfoFactory factory : this.factories) {
            if (factory.isSupported(clazz)) {
                return factory.messageInfoFor(clazz);
            }
        }
        // Reached only when no factory supports the class; null is returned only if this helper
        // call returns normally.
        ThrowHelper.throwUnsupportedMessage("No factory is available for message type: ".concat(clazz.getName()));
        return null;
    }
    
    @Override
    public final boolean isSupported(final Class clazz) {
        final MessageInfoFactory[] factories = this.factories;
        for (final MessageInfoFactory factory : factories) {
            if (factory.isSupported(clazz)) {
                return true;
            }
        }
        return false;
    }
}
