package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable holder for fragment manager state: name lists, back stack records, flags and a
 * selected tag.
 */
public final class SavedFragmentState implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order here must match the read order in the Parcel constructor field for
        // field. Reordering either side shifts every later value.
        parcel.writeStringList(activeNames);
        parcel.writeStringList(addedNames);
        parcel.writeTypedArray(backStackRecords, i);
        parcel.writeInt(flags);
        parcel.writeString(selectedTag);
        parcel.writeStringList(restoredTags);
        parcel.writeTypedList(activeStates);
        parcel.writeTypedList(backStackStates);
    }

    public ArrayList activeNames;
    public ArrayList activeStates;
    public ArrayList addedNames;
    public ArrayList backStackStates;
    public  int flags;
    public String selectedTag;
    public ArrayList restoredTags;
    public  androidx.fragment.app.b[] backStackRecords;

    /**
     * Parcels are rebuilt through this creator. ParcelableFactory(6) must produce
     * SavedFragmentState.
     */
    public static final Parcelable.Creator<SavedFragmentState> CREATOR = new ParcelableFactory(6);

    /**
     * activeNames, addedNames, backStackStates and backStackRecords stay null until assigned. Only
     * restoredTags and activeStates start as empty lists.
     */
    public SavedFragmentState() {
        selectedTag = null;
        restoredTags = new ArrayList();
        activeStates = new ArrayList();
    }

    public SavedFragmentState(Parcel parcel) {
        // These defaults are overwritten by the reads that follow.
        selectedTag = null;
        restoredTags = new ArrayList();
        activeStates = new ArrayList();
        activeNames = parcel.createStringArrayList();
        addedNames = parcel.createStringArrayList();
        backStackRecords = (androidx.fragment.app.b[])parcel.createTypedArray(androidx.fragment.app.b.CREATOR);
        flags = parcel.readInt();
        selectedTag = parcel.readString();
        restoredTags = parcel.createStringArrayList();
        activeStates = parcel.createTypedArrayList(ActiveEntryState.CREATOR);
        backStackStates = parcel.createTypedArrayList(StackEntryState.CREATOR);
    }
}
