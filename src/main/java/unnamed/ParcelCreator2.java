package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator2 implements Parcelable.ClassLoaderCreator {

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new CardRecycler.SavedState(parcel, classLoader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CardRecycler.SavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CardRecycler.SavedState[size];
    }
}
