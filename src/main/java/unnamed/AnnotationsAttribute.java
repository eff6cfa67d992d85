/*
 * Carries a FilterableSource as an attribute entry whose key is this class, the same class
 * AnnotationAttributes turns into its index slot.
 */
package unnamed;

/** The attribute that carries a type's annotations. */
public final class AnnotationsAttribute implements AttributeEntry {
    public final FilterableSource annotations;

    public AnnotationsAttribute(FilterableSource annotations) {
        // Rejects a null source at construction with a NullPointerException.
        annotations.getClass();
        this.annotations = annotations;
    }

    @Override
    public Object key() {
        return AnnotationsAttribute.class;
    }

    @Override
    public boolean equals(Object o) {
        // Equality follows the wrapped source, matching hashCode below.
        return o instanceof AnnotationsAttribute && ((AnnotationsAttribute) o).annotations.equals(annotations);
    }

    @Override
    public int hashCode() {
        return annotations.hashCode();
    }
}
