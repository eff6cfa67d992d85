package unnamed

/** A value an Emitter sends. */
interface ResultValue
