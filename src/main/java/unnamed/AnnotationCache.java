package unnamed;

/**
 * The annotation cache that the resolution parts share (held by {@link ResolverComponents}).
 * Its lookups come with the annotation filter that reads them, which is not in the build yet.
 */
public final class AnnotationCache {
}
