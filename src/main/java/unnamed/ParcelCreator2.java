/*
 * Parcelable creator that passes every call to ViewPager.SavedState.CREATOR. When a ClassLoader is
 * supplied, it uses the class-loader-aware form, so ViewPager saved state can be restored through
 * this creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

public final class ParcelCreator2 implements Parcelable.ClassLoaderCreator {

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return ((Parcelable.ClassLoaderCreator) ViewPager.SavedState.CREATOR).createFromParcel(parcel, classLoader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return ViewPager.SavedState.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return ViewPager.SavedState.CREATOR.newArray(size);
    }
}
