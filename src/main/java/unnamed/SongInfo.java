package unnamed;

/**
 * The details of a song sent to the watch, stored beside it as its JSON sidecar (".mp3.json"):
 * a the title, b the album, c the artist, d the file size in bytes and e the file name.
 */
public final class SongInfo {
    public String a;
    public String b;
    public String c;
    public long d;
    public String e;
}
