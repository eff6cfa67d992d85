/*
 * Rebuilds SharedImageFile objects from a parcel and makes arrays of them for the parcelable
 * framework; the kind value is stored, but both methods produce SharedImageFile.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel creator of the app's parcelable files; kind 0 is SharedImageFile. */
public final class ModelParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ModelParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SharedImageFile(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SharedImageFile[size];
    }
}
