package unnamed;

/**
 * The lazy lookup context that the resolution parts share (held by {@link ResolverComponents}).
 * Its finders come with the resolver parts that read them, none of which is in the build yet.
 */
public final class LazyContext {
}
