package unnamed;

/** A type in its concrete form; unwrapping it gives itself. */
public abstract class OuterType extends Node {

    @Override
    public final OuterType unwrap() {
        return this;
    }

    public abstract OuterType withNullability(boolean nullable);

    public abstract OuterType withAttributes(IntKeyIndex attributes);
}
