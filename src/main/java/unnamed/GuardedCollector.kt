/*
 * Two ResolverKey collectors: Projection passes each value to prev and records any thrown failure
 * in an ActionHolder, while Join hands each value to an Emitter.
 */
package unnamed

sealed class GuardedCollector : ResolverKey {
    class Projection(val prev: ResolverKey, val obj: Any) : GuardedCollector() {
        override suspend fun collect(value: Any?) {
            try {
                prev.collect(value)
            } catch (e: Throwable) {
                // Remember the failure that came from downstream before passing it on
                (obj as ActionHolder).holder = e
                throw e
            }
        }
    }

    class Join(val src: Emitter, val dst: Any) : GuardedCollector() {
        override suspend fun collect(value: Any?) {
            // Either cast throws ClassCastException if dst or value is of another type.
            src.emit(dst as EmitTarget, value as ResultValue)
        }
    }

    abstract override suspend fun collect(value: Any?)
}
