/*
 * Parcelable playlist record holding an id, a name, three flags and an array of music ids. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them: int, string,
 * three bytes, then the int array. The two must therefore change together. CREATOR is an
 * IndexedCreator built with 8.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicList implements Parcelable {

    public static final android.os.Parcelable.Creator<MusicList> CREATOR = new IndexedCreator(8);

    private final int id;
    private final String name;
    private final boolean builtIn;
    private final boolean nameLocked;
    private final boolean orderLocked;
    private final int[] musicIds;

    public MusicList(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.builtIn = in.readByte() != 0;
        this.nameLocked = in.readByte() != 0;
        this.orderLocked = in.readByte() != 0;
        this.musicIds = in.createIntArray();
    }

    public MusicList(int id, String name, boolean builtIn, boolean nameLocked, boolean orderLocked,
                     int[] musicIds) {
        this.id = id;
        this.name = name;
        this.builtIn = builtIn;
        this.nameLocked = nameLocked;
        this.orderLocked = orderLocked;
        // A null id array becomes an empty one, so containsMusicId and writeToParcel never
        // dereference null for lists built here.
        this.musicIds = musicIds == null ? new int[0] : musicIds;
    }

    /**
     * Linear scan over the ids; an empty list always returns false.
     */
    public final boolean containsMusicId(int musicId) {
        int[] arr = this.musicIds;
        int i = 0;
        int length = arr.length;
        while (i < length) {
            int value = arr[i];
            i++;
            if (value == musicId) {
                return true;
            }
        }
        return false;
    }

    public final int getId() {
        return this.id;
    }

    public final int[] getMusicIds() {
        // Returns the internal array itself, so writes to it change this list.
        return this.musicIds;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean isBuiltIn() {
        return this.builtIn;
    }

    public final boolean isNameLocked() {
        return this.nameLocked;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // Each flag is written as 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.builtIn ? 1 : 0));
        dest.writeByte((byte) (this.nameLocked ? 1 : 0));
        dest.writeByte((byte) (this.orderLocked ? 1 : 0));
        dest.writeIntArray(this.musicIds);
    }
}
