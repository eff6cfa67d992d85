package unnamed;

/**
 * Player commands sent to the band's music screen. The band's command bytes are not in this
 * build: every code is null, and the player link sends none (MusicController.Player).
 */
public enum MusicCommand {
    PAUSE,
    RESUME;

    public final Byte code = null;
}
