package unnamed;

/** What a {@link CharacteristicOp} does with its characteristic. */
public enum OpType {
    READ,
    WRITE
}
