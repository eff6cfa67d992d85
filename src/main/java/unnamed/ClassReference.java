/*
 * Wraps a FunctionDescriptor so that equality and hashing delegate to it, while getType and
 * toString report the descriptor's return type. The constructor's second argument is ignored.
 */
package unnamed;

public class ClassReference implements TypedReference {
    public final FunctionDescriptor reference;

    public ClassReference(FunctionDescriptor inputFunctionDescriptor, ClassReference marker) {
        // The getClass call throws NullPointerException at once for a null descriptor, so
        // reference is never null afterwards; the same check on the return type makes getType and
        // toString fail fast if it is null.
        inputFunctionDescriptor.getClass();
        this.reference = inputFunctionDescriptor;
    }

    public final boolean equals(Object other) {
        ClassReference ref;
        FunctionDescriptor otherRef = null;
        if (other instanceof ClassReference) {
            ref = (ClassReference) other;
        } else {
            ref = null;
        }
        if (ref != null) {
            otherRef = ref.reference;
        }
        // Any object that is not a ClassReference leaves otherRef null, so the result is whatever
        // the descriptor's equals returns for null.
        return this.reference.equals(otherRef);
    }

    public final Node getType() {
        TypeBase kType = this.reference.getReturnType();
        kType.getClass();
        return kType;
    }

    public final int hashCode() {
        return this.reference.hashCode();
    }

    public final String toString() {
        TypeBase kType = this.reference.getReturnType();
        kType.getClass();
        return "Class{" + kType + "}";
    }
}
