package unnamed

/**
 * A slot holding one value that is replaced as the flow goes on.
 */
class ActionHolder(@JvmField var holder: Any?)
