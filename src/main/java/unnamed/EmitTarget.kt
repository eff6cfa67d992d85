package unnamed

/** What an Emitter sends values to. */
interface EmitTarget
