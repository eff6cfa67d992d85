/*
 * An immutable song value that is sent through parcels. The parcel constructor must read the
 * fields in the same order that writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the watch's music list: its id, title, artist, album, file name on the watch and
 * size in bytes. It travels in broadcasts between the service and the music screen.
 */
public class Playlist implements Parcelable {

    private final int id;
    private final String name;
    private final String artist;
    private final String album;
    private final String fileName;
    private final long size;

    public Playlist(int id, String name, String artist, String album, String fileName, long size) {
        this.id = id;
        this.name = name;
        this.artist = artist;
        this.album = album;
        this.fileName = fileName;
        this.size = size;
    }

    /**
     * Reads an int, then four strings, then a long, matching writeToParcel. Reordering either side
     * shifts every later field.
     */
    protected Playlist(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.artist = in.readString();
        this.album = in.readString();
        this.fileName = in.readString();
        this.size = in.readLong();
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getArtist() {
        // The artist can be null from the constructor or the parcel; it reads as an empty string
        // so callers can show it directly. The name is returned as stored and may be null.
        return this.artist == null ? "" : this.artist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.artist);
        dest.writeString(this.album);
        dest.writeString(this.fileName);
        dest.writeLong(this.size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this CREATOR to rebuild songs from a parcel; it goes through the parcel
     * constructor.
     */
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
