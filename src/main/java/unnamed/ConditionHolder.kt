package unnamed

/**
 * Picks the key a value is compared by, and tells whether two keys count as the same.
 */
class ConditionHolder(
    @JvmField val keySelector: (Any?) -> Any?,
    @JvmField val areEquivalent: (Any?, Any?) -> Boolean
)
