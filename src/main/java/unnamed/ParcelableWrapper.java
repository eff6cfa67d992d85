/*
 * Parcelable pair of a nested Parcelable and an int. writeToParcel writes the nested object and
 * then the int, and the Parcel constructor must read them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableWrapper implements Parcelable {

    public static final Creator<ParcelableWrapper> CREATOR = new IndexedCreator(23);

    public final Parcelable parcelable;

    public int value;

    public ParcelableWrapper(Parcel parcel) {
        parcelable = parcel.readParcelable(ParcelableWrapper.class.getClassLoader());
        value = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(parcelable, flags);
        parcel.writeInt(value);
    }

    public ParcelableWrapper(Parcelable parcelable) {
        // value stays 0 here until it is set.
        this.parcelable = parcelable;
    }

    public ParcelableWrapper(ParcelableWrapper other) {
        // Copies the reference, so both wrappers share one nested object.
        this.parcelable = other.parcelable;
        this.value = other.value;
    }
}
