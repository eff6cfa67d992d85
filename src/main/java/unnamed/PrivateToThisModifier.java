/*
 * Singleton StatusBase named private_to_this whose display text is private followed by an inline
 * block comment.
 */
package unnamed;

public final class PrivateToThisModifier
extends StatusBase {
    public static final PrivateToThisModifier PRIVATE_TO_THIS = new PrivateToThisModifier("private_to_this", false);

    public PrivateToThisModifier(String name, boolean flag) {
        super(name, flag);
    }

    @Override
    public final String toDisplayString() {
        return "private/*private to this*/";
    }
}
