/*
 * Adds a getName accessor to ConstantsHolder for elements that carry a name.
 */
package unnamed;

public interface NamedElement
extends ConstantsHolder {
    String getName();
}
