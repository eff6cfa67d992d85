package unnamed;

/** Reads the annotations attribute of an IntKeyIndex. */
public final class AnnotationAttributes {
    public static final Accessor ACCESSOR = new Accessor(IntKeyIndex.idOf(AnnotationsAttribute.class));

    private AnnotationAttributes() {
    }

    /** The annotations held by the index, or EmptyAnnotations.EMPTY when it holds none. */
    public static FilterableSource annotationsOf(IntKeyIndex attributes) {
        AnnotationsAttribute attribute = (AnnotationsAttribute) attributes.entries.get(ACCESSOR.index);
        return attribute != null ? attribute.annotations : EmptyAnnotations.EMPTY;
    }

    /** The slot of the annotations attribute. */
    public static final class Accessor {
        public final int index;

        public Accessor(int index) {
            this.index = index;
        }
    }
}
