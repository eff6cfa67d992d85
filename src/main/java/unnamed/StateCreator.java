/*
 * Parcelable creator shared by four saved-state types, chosen by kind: 0, 1 and 2 each pick one
 * type, and any other value falls to the view state. The two createFromParcel overloads mirror
 * each other, except that one reads nested parcelables with a null class loader and the other with
 * the supplied loader. newArray uses the same kind mapping, so the arrays match the objects
 * created.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int kind = this.kind;
        SavedStateBase state = null;
        switch (kind) {
            case 0:
                // The nested parcelable must be null. In that case the shared EMPTY_STATE is
                // returned; otherwise the problem is reported and null is returned.
                if (parcel.readParcelable(null) == null) {
                    state = SavedStateBase.EMPTY_STATE;
                } else {
                    ErrorLog.report("superState must be null");
                }

                return state;
            case 1:
                return new LoaderSavedState(parcel, null);
            case 2:
                return new androidx.recyclerview.widget.g1(parcel, null);
            default:
                ViewSavedState viewState;
                // On API 24 and above, the view state constructor takes the loader and reads the
                // rest itself.
                if (Build.VERSION.SDK_INT >= 24) {
                    viewState = new ViewSavedState(parcel, null);
                } else {
                    viewState = new ViewSavedState(parcel);
                    // Below API 24 the two ints and the child state are read here. They must come
                    // in the same order they were written.
                    viewState.firstValue = parcel.readInt();
                    viewState.secondValue = parcel.readInt();
                    viewState.childState = parcel.readParcelable(null);
                }

                return viewState;
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new SavedStateBase[size];
            case 1:
                return new LoaderSavedState[size];
            case 2:
                return new androidx.recyclerview.widget.g1[size];
            default:
                return new ViewSavedState[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        int kind = this.kind;
        SavedStateBase state = null;
        switch (kind) {
            case 0:
                // Same null-superState rule as in the loader-less overload.
                if (parcel.readParcelable(loader) == null) {
                    state = SavedStateBase.EMPTY_STATE;
                } else {
                    ErrorLog.report("superState must be null");
                }

                return state;
            case 1:
                return new LoaderSavedState(parcel, loader);
            case 2:
                return new androidx.recyclerview.widget.g1(parcel, loader);
            default:
                ViewSavedState viewState;
                if (Build.VERSION.SDK_INT >= 24) {
                    viewState = new ViewSavedState(parcel, loader);
                } else {
                    viewState = new ViewSavedState(parcel);
                    viewState.firstValue = parcel.readInt();
                    viewState.secondValue = parcel.readInt();
                    // Here the child state is read with the supplied loader.
                    viewState.childState = parcel.readParcelable(loader);
                }

                return viewState;
        }
    }
}
