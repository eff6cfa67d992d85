package unnamed

/**
 * Sends a value on to a target; emit may suspend until the target has taken it.
 */
interface Emitter {
    suspend fun emit(target: EmitTarget, value: ResultValue)
}
