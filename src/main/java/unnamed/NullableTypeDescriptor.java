/*
 * A serial descriptor that marks a wrapped descriptor as nullable. Every structural query (kind,
 * elements, annotations, inline flag) is passed on to the delegate. isNullable is always true, and
 * the serial name gains a trailing question mark. Equality and hash depend only on the delegate,
 * so two wrappers around equal descriptors are equal.
 */
package unnamed;

import java.util.List;
import java.util.Set;

public final class NullableTypeDescriptor implements SerialDescriptor, Annotated {
    public final SerialDescriptor delegate;
    /**
     * Collected once at construction by FileSecurityHelper.collectNames and returned as is by
     * getNames.
     */
    public final Set nullableNames;
    public final String serialName;

    @Override
    public final Set getNames() {
        return this.nullableNames;
    }

    @Override
    public final boolean isNullable() {
        return true;
    }

    @Override
    public final int getElementIndex(String name) {
        // getClass() throws NullPointerException on a null name before the delegate is asked.
        name.getClass();
        return this.delegate.getElementIndex(name);
    }

    @Override
    public final int getElementsCount() {
        return this.delegate.getElementsCount();
    }

    @Override
    public final SerialKind getKind() {
        return this.delegate.getKind();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NullableTypeDescriptor) {
                // A wrapper never equals its bare delegate, because the other object must also be
                // a NullableTypeDescriptor.
                return this.delegate.equals(((NullableTypeDescriptor) obj).delegate);
            }
            return false;
        }
        return true;
    }

    @Override
    public final String getElementName(int i) {
        return this.delegate.getElementName(i);
    }

    @Override
    public final List getElementAnnotations(int i) {
        return this.delegate.getElementAnnotations(i);
    }

    @Override
    public final List getAnnotations() {
        return this.delegate.getAnnotations();
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        return this.delegate.getElementDescriptor(i);
    }

    @Override
    public final int hashCode() {
        // Multiplying by 31 makes the hash differ from the bare delegate's whenever the delegate's
        // hash is not zero.
        return this.delegate.hashCode() * 31;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final boolean isInline() {
        return this.delegate.isInline();
    }

    @Override
    public final boolean isElementOptional(int i) {
        return this.delegate.isElementOptional(i);
    }

    @Override
    public final String toString() {
        // Uses the delegate's own toString, not serialName, so the two texts can differ.
        return this.delegate + "?";
    }

    public NullableTypeDescriptor(SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
        this.delegate = serialDescriptor;
        // Computed once. For example, a delegate named "Int" gives "Int?".
        this.serialName = serialDescriptor.getSerialName() + "?";
        this.nullableNames = FileSecurityHelper.collectNames(serialDescriptor);
    }
}
