package unnamed;

/**
 * The step that closes, on the band, a text display cut off by a cancel. Its command bytes are not
 * in this build: the step names no characteristic and holds no bytes, so the send path refuses it.
 */
public class StopStep extends BasePacket {

    public StopStep() {
        super(null, null);
    }
}
