/*
 * Pairs a NodeName with an arbitrary value, passing null as BaseNode's second argument.
 */
package unnamed;

public final class NamedValueNode extends BaseNode
{
    public final Object value;
    
    public NamedValueNode(final NodeName name, final Object value) {
        super(name, null);
        this.value = value;
    }
}
