package unnamed;

/** Media commands written to the band's media characteristic. */
public enum MediaCommand {
    // The command byte is not in this build: null, and the sender writes nothing.
    PAUSE(null);

    public final Byte code;

    MediaCommand(Byte code) {
        this.code = code;
    }
}
