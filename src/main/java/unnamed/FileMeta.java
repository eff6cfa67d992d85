package unnamed;

/** A song stored on the band: its id, title, artist and album. */
public final class FileMeta {
    public final long id;
    public final String name;
    public final String artist;
    public final String album;

    public FileMeta(long id, String name, String artist, String album) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.album = album;
    }
}
