/*
 * Matches when the second element has the key attribute and its trimmed value equals value
 * ignoring case; a missing attribute never matches. The text form is [key=value].
 */
package unnamed;

public final class KeyValueFilter extends KeyValueFilterBase
{
    public KeyValueFilter(final String key, final String value) {
        super(key, value);
    }
    
    @Override
    public final boolean matches(final MarkupElement element, final MarkupElement element2) {
        final String key = this.key;
        return element2.hasAttribute(key) && this.value.equalsIgnoreCase(element2.attribute(key).trim());
    }
    
    @Override
    public final String toString() {
        return ListUtils.concat("[", this.key, "=", this.value, "]");
    }
}
