package unnamed;

/** The parts that every resolution context shares: the lazy lookup context and the annotation cache. */
public final class ResolverComponents {
    public final LazyContext context;
    public final AnnotationCache annotationCache;

    public ResolverComponents(LazyContext context, AnnotationCache annotationCache) {
        this.context = context;
        this.annotationCache = annotationCache;
    }
}
