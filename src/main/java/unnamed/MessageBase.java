package unnamed;

/**
 * Common base of the generated message types (PlaceholderSubclass, ValueTypeFactory); the field
 * handlers (ListFieldCopier) read and write its fields by offset.
 */
public abstract class MessageBase {
}
