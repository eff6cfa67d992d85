/*
 * Holds a status code and a list of ZipItem devices and travels as a Parcelable. writeToParcel
 * writes the status, then the typed list, and the Parcel constructor reads them back in that
 * order; the two orders must stay matched.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Result of the offline sign-in: a status code and the devices found, passed between screens in
 * an Intent extra.
 */
public final class OfflineAuthResult implements Parcelable {
    public int status;
    public final ArrayList<ZipItem> items = new ArrayList<>();

    public OfflineAuthResult() {
    }

    public OfflineAuthResult(Parcel in) {
        status = in.readInt();
        // Fills the already created final list in place, using ZipItem.CREATOR.
        in.readTypedList(items, ZipItem.CREATOR);
    }

    public final void addItem(ZipItem item) {
        items.add(item);
    }

    public final ZipItem getDevice(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list.
        return items.get(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeTypedList(items);
    }

    /**
     * Parcelable needs this creator to rebuild the object from an Intent extra.
     */
    public static final Creator<OfflineAuthResult> CREATOR = new Creator<OfflineAuthResult>() {
        @Override
        public OfflineAuthResult createFromParcel(Parcel in) {
            return new OfflineAuthResult(in);
        }

        @Override
        public OfflineAuthResult[] newArray(int size) {
            return new OfflineAuthResult[size];
        }
    };
}
