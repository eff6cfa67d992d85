/*
 * Wraps another mi6 descriptor and forwards every query to it except the name. The name is the
 * delegate's name followed by the class's simple name in angle brackets. Two instances are equal
 * only when both the delegate and the class are equal, and the hash combines the class with the
 * composed name.
 */
package unnamed;

import java.util.List;

public final class ContextDescriptor implements mi6 {

    public final mi6 delegate;
    public final KClassLike kClass;
    public final String name;

    public ContextDescriptor(mi6 original, KClassLike kClass) {
        delegate = original;
        // Calling getClass() on a null reference throws NullPointerException, so a null class is
        // rejected here.
        kClass.getClass();
        this.kClass = kClass;
        // Built once at construction. For example, a delegate name "Item" and a simple name "Box"
        // give "Item<Box>".
        this.name = original.i() + "<" + kClass.getSimpleName() + ">";
    }

    @Override
    public final boolean b() {
        return delegate.b();
    }

    @Override
    public final int c(String name) {
        // Rejects a null name with NullPointerException before delegating.
        name.getClass();
        return delegate.c(name);
    }

    @Override
    public final int d() {
        return delegate.d();
    }

    @Override
    public final ti6 e() {
        return delegate.e();
    }

    @Override
    public final boolean equals(Object other) {
        ContextDescriptor descriptor;
        if (other instanceof ContextDescriptor) {
            descriptor = (ContextDescriptor) other;
        } else {
            descriptor = null;
        }
        // Any object that is not a ContextDescriptor compares unequal.
        return (descriptor == null || !delegate.equals(descriptor.delegate) || !descriptor.kClass.equals(this.kClass)) ? false : true;
    }

    @Override
    public final String f(int index) {
        return delegate.f(index);
    }

    @Override
    public final List g(int index) {
        return delegate.g(index);
    }

    @Override
    public final List getAnnotations() {
        return delegate.getAnnotations();
    }

    @Override
    public final mi6 h(int index) {
        return delegate.h(index);
    }

    @Override
    public final int hashCode() {
        int hashCode = kClass.hashCode();
        // Computed as the name's hash plus 31 times the class's hash, consistent with equals,
        // since equal delegates and classes give equal names.
        return (name.hashCode() + hashCode * 31);
    }

    @Override
    public final String i() {
        return this.name;
    }

    @Override
    public final boolean isInline() {
        return delegate.isInline();
    }

    @Override
    public final boolean j(int index) {
        return delegate.j(index);
    }

    @Override
    public final String toString() {
        return "ContextDescriptor(kClass: " + this.kClass + ", original: " + delegate + ")";
    }
}
