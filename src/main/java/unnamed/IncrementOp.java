package unnamed;

import java.util.function.IntUnaryOperator;

/**
 * The step of the shared command sequence counter: one more than the current value. Kind 1 serves
 * nextSequenceNumber (the value after the step), kind 0 currentSequenceNumber (the value before).
 */
public final class IncrementOp implements IntUnaryOperator {
    public final int kind;

    public IncrementOp(int kind) {
        this.kind = kind;
    }

    @Override
    public int applyAsInt(int value) {
        return value + 1;
    }
}
