/*
 * Immutable value that pairs a finished result with an optional cancel handler, cancellation
 * callback, idempotent-resume object and cancellation cause. The mask constructor and copy act as
 * default-argument helpers. In the constructor, a set mask bit replaces that argument with null.
 * In copy, a set bit keeps the source's value instead. equals compares all five fields pairwise
 * through IntegerUtil.areEqual, and hashCode folds the same five fields.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CompletedResult {
    public final Function1 onCancellation;
    public final Throwable cancelCause;
    public final ErrorCallback cancelHandler;
    public final Object idempotentResume;
    public final Object result;

    /**
     * Bits 2, 4, 8 and 16 null out cancelHandler, onCancellation, idempotentResume and cancelCause
     * respectively. Bit 1 is never tested, so result always passes through; for example, mask 6
     * nulls only cancelHandler and onCancellation. The marker argument is not used.
     */
    public CompletedResult(Object result, ErrorCallback cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker contextWrapper3) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cancelCause);
    }

    /**
     * Only cancelHandler and cancelCause can differ from source; result, onCancellation and
     * idempotentResume are always taken from it. Bit 2 discards the handler argument in favour of
     * source's, and bit 16 does the same for the cause, so mask 18 yields a copy with all of
     * source's fields.
     */
    public static CompletedResult copy(CompletedResult source, ErrorCallback cancelHandler, Throwable cancelCause, int mask) {
        Object result = source.result;
        if ((mask & 2) != 0) {
            cancelHandler = source.cancelHandler;
        }
        Function1 onCancellation = source.onCancellation;
        Object idempotentResume = source.idempotentResume;
        if ((mask & 16) != 0) {
            cancelCause = source.cancelCause;
        }
        return new CompletedResult(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof CompletedResult)) {
                return false;
            }
            CompletedResult that = (CompletedResult) other;
            if (!IntegerUtil.areEqual(this.result, that.result) || !IntegerUtil.areEqual(this.cancelHandler, that.cancelHandler) || !IntegerUtil.areEqual(this.onCancellation, that.onCancellation) || !IntegerUtil.areEqual(this.idempotentResume, that.idempotentResume) || !IntegerUtil.areEqual(this.cancelCause, that.cancelCause)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object value = this.result;
        // Each step adds a field's hash (0 for null) and multiplies by 31, in the order result,
        // cancelHandler, onCancellation, idempotentResume, cancelCause; cancelCause is added last
        // without a multiply.
        int hashResult = (value == null ? 0 : value.hashCode()) * 31;
        ErrorCallback handler = this.cancelHandler;
        int hashHandler = (hashResult + (handler == null ? 0 : handler.hashCode())) * 31;
        Function1 cancellation = this.onCancellation;
        int hashCancellation = (hashHandler + (cancellation == null ? 0 : cancellation.hashCode())) * 31;
        Object resume = this.idempotentResume;
        int hashResume = (hashCancellation + (resume == null ? 0 : resume.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        return hashResume + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The printed label is CompletedContinuation, not the class name.
        StringBuilder sb = new StringBuilder("CompletedContinuation(result=");
        sb.append(this.result);
        sb.append(", cancelHandler=");
        sb.append(this.cancelHandler);
        sb.append(", onCancellation=");
        sb.append(this.onCancellation);
        sb.append(", idempotentResume=");
        sb.append(this.idempotentResume);
        sb.append(", cancelCause=");
        sb.append(this.cancelCause);
        sb.append(')');
        return sb.toString();
    }

    public CompletedResult(Object result, ErrorCallback cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
