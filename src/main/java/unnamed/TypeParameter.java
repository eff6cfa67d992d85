/*
 * Declares accessors for a type parameter's container, parent, variance, index, upper bounds and
 * classifier, and for its inline and reified flags.
 */
package unnamed;

import java.util.List;

public interface TypeParameter extends Route, TypeVariableLike {
    ValueStore getContainer();

    /** The declaration that declares this type parameter. */
    ItemState getParent();

    VarianceKind getVariance();

    boolean isInline();

    boolean isReified();

    TypeParameter getParameter();

    @Override
    ErrorTypeBase getClassifier();

    int getIndex();

    List getUpperBounds();
}
