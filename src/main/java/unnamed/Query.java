package unnamed;

/**
 * The kind filter that TrackRepository.queryBy takes with its name predicate: which kinds of
 * entries the caller wants. Repositories pass it through unchanged (DelegatingProvider).
 */
public final class Query {
}
