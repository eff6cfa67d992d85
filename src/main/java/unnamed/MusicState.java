package unnamed;

/** The music info last sent to the band, and the volume that goes with a player command. */
public final class MusicState {

    private static final MusicState INSTANCE = new MusicState();

    /** When the band last got the music info; 0 makes the next update go out in full. */
    public volatile long lastUpdate;
    public int volume;

    public static MusicState getInstance() {
        return INSTANCE;
    }
}
