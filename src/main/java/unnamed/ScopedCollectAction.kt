package unnamed

import kotlinx.coroutines.CoroutineScope

class ScopedCollectAction(
    val source: SuspendSource,
    val gate: ScopeGate,
    val holder: ResultHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The gate is released whether or not the source completes
        try {
            val target = source
            target.collect()
            // Reached only when collect returns normally, so a failure leaves the holder
            // untouched.
            holder.target.accept(target.value)
        } finally {
            gate.release()
        }
    }
}
