/*
 * A Parcelable pair of a content entry and a count, rebuilt from a Parcel through the shared
 * factory.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemWithCount implements Parcelable {
    public static final Parcelable.Creator<ItemWithCount> CREATOR = new ParcelableFactory(4);
    public final int count;
    public final ContentEntry item;

    public ItemWithCount(ContentEntry contentEntry, int count) {
        // Stores a new ContentEntry built from the given entry's uri and timestamp rather than the
        // passed object.
        this.item = new ContentEntry(contentEntry.uri, contentEntry.timestamp);
        this.count = count;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return this.item + ", " + this.count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes the entry, then the count. The Parcel constructor reads them back in that order,
        // so changing one side alone breaks unparcelling.
        parcel.writeParcelable(this.item, flags);
        parcel.writeInt(this.count);
    }

    public ItemWithCount(Parcel parcel) {
        this.item = (ContentEntry) parcel.readParcelable(ContentEntry.class.getClassLoader());
        this.count = parcel.readInt();
    }
}
