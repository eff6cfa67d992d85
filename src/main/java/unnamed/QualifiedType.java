/*
 * Immutable value pairing a UsageKind with an optional qualifier set and an annotations node;
 * withQualifier returns a new instance instead of changing this one. Equality and hashing both
 * ignore the qualifiers, so instances that differ only in qualifiers are equal and hash alike.
 */
package unnamed;

import java.util.Set;

public class QualifiedType
{
    public final Set qualifiers;
    public final SimpleTypeNode annotations;
    public final UsageKind type;
    
    public QualifiedType(final UsageKind type, final Set<? extends TypeParameter> qualifiers, final SimpleTypeNode annotations) {
        super();
        this.type = type;
        this.qualifiers = qualifiers;
        this.annotations = annotations;
    }
    
    public SimpleTypeNode getAnnotations() {
        return this.annotations;
    }
    
    public UsageKind getType() {
        return this.type;
    }
    
    public Set getQualifiers() {
        return this.qualifiers;
    }
    
    public QualifiedType withQualifier(final TypeParameter typeParameter) {
        final UsageKind type = this.getType();
        final Set qualifiers = this.getQualifiers();
        Set set;
        // A null qualifier set counts as empty, so the result then holds only the new qualifier.
        if (qualifiers != null) {
            set = SetOperations.plus(qualifiers, typeParameter);
        }
        else {
            set = SetFactory.singleton(typeParameter);
        }
        return new QualifiedType(type, set, this.getAnnotations());
    }
    
    @Override
    public boolean equals(final Object o) {
        final boolean b = o instanceof QualifiedType;
        boolean b2 = false;
        if (b) {
            final QualifiedType qualifiedType = (QualifiedType)o;
            if (IntegerUtil.areEqual(qualifiedType.getAnnotations(), this.getAnnotations())) {
                // The type is compared by reference, not with equals, while annotations go through
                // IntegerUtil.areEqual.
                b2 = (qualifiedType.getType() == this.getType());
            }
        }
        return b2;
    }
    
    @Override
    public int hashCode() {
        final Node node = this.getAnnotations();
        int n;
        if (node != null) {
            n = node.hashCode();
        }
        else {
            n = 0;
        }
        // The result is the type hash plus 32 times the annotation hash: a type hash of 5 and an
        // annotation hash of 2 give 5 + 62 + 2 = 69.
        return this.getType().hashCode() + n * 31 + n;
    }
}
