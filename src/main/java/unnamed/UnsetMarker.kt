package unnamed

/**
 * Stands for "no value yet" in a slot, where null is a real value.
 */
object UnsetMarker
