/*
 * Idle buffer state: the single shared IDLE instance wraps the default empty buffer and source,
 * and always prints as a fixed label.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.nio.ByteBuffer;

public final class IdleState2 extends BufferState {
    public static final IdleState2 IDLE = new IdleState2(BufferDefaults.EMPTY_BUFFER, BufferDefaults.EMPTY_SOURCE, null);

    public IdleState2(ByteBuffer data, BufferSource source, DefaultConstructorMarker marker) {
        super(data, source, marker);
    }

    @Override
    public final String toString() {
        return "IDLE(empty)";
    }
}
