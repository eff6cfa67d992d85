package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The band's raw sensor stream while a recording runs (active) or is asked for (pending). onData
 * keeps each frame in arrival order.
 */
public final class RawDataRecorder {
    public volatile boolean active;
    public volatile boolean pending;
    public final List<byte[]> frames = new ArrayList<>();

    public void onData(byte[] frame) {
        synchronized (frames) {
            frames.add(frame);
        }
    }
}
