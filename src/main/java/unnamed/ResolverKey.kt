package unnamed

/**
 * Receives the values of a flow one at a time; collect may suspend until the value is handled.
 */
interface ResolverKey {
    suspend fun collect(value: Any?)
}
