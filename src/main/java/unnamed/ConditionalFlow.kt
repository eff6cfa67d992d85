/*
 * Two filters that sit in front of an upstream ResolverKey and decide, for each collected value,
 * whether to pass it on. Enabled forwards a value only when its selected key differs from the last
 * forwarded key. OneShot drops values while a predicate holds, then forwards everything from the
 * first failing value on. Each instance keeps its state in condition and action, whose types
 * depend on which constructor built it.
 */
package unnamed

sealed class ConditionalFlow : ResolverKey {

    class Enabled : ConditionalFlow {
        constructor(
            condition: ConditionHolder,
            action: ActionHolder,
            upstream: ResolverKey
        ) : super(condition, action, upstream)

        override suspend fun collect(value: Any?) {
            val selector = condition as ConditionHolder
            val lastKey = (action as ActionHolder).holder
            val newKey = selector.keySelector(value)
            // UnsetMarker means nothing has been forwarded yet, so the first value always passes;
            // the new key is stored before forwarding.
            if (lastKey === UnsetMarker || !selector.areEquivalent(lastKey, newKey)) {
                (action as ActionHolder).holder = newKey
                upstream.collect(value)
            }
        }
    }

    class OneShot : ConditionalFlow {
        constructor (
            flag: FlagHolder,
            upstream: ResolverKey,
            predicate: suspend (Any?) -> Boolean
        ) : super(flag, upstream, predicate)

        override suspend fun collect(value: Any?) {
            val flag = condition as FlagHolder
            if (flag.enabled) {
                upstream.collect(value)
                return
            }
            @Suppress("UNCHECKED_CAST")
            if (!(action as suspend (Any?) -> Boolean)(value)) {
                flag.enabled = true
                upstream.collect(value)
            }
        }
    }

    protected val condition: Any
    protected val action: Any
    protected val upstream: ResolverKey

    constructor(condition: ConditionHolder, action: ActionHolder, upstream: ResolverKey) {
        this.condition = condition
        this.action = action
        this.upstream = upstream
    }

    constructor(condition: FlagHolder, upstream: ResolverKey, action: suspend (Any?) -> Boolean) {
        this.condition = condition
        this.action = action
        this.upstream = upstream
    }

    abstract override suspend fun collect(value: Any?)
}
