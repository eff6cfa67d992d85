/*
 * Parcels the saved fragment manager state: active and added fragment names, back stack entries,
 * flags, the selected tag, restored tags and the per-fragment states. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. The static CREATOR is how the Parcelable
 * framework rebuilds instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedFragmentState implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The order here must match the reads in the Parcel constructor field by field; any change
        // on one side misreads every later field.
        parcel.writeStringList(activeNames);
        parcel.writeStringList(addedNames);
        parcel.writeParcelableArray(backStackRecords, i);
        parcel.writeInt(flags);
        parcel.writeString(selectedTag);
        parcel.writeStringList(restoredTags);
        parcel.writeList(activeStates);
        parcel.writeList(backStackStates);
    }

    public ArrayList activeNames;
    public ArrayList activeStates;
    public ArrayList addedNames;
    public ArrayList backStackStates;
    public  int flags;
    public String selectedTag;
    public ArrayList restoredTags;
    // The fragment library's own record, entry and stack state types are not public: the
    // entries travel as Parcelables, each written with its class name.
    public  Parcelable[] backStackRecords;

    public static final Parcelable.Creator<SavedFragmentState> CREATOR = new ParcelableFactory(6);

    /**
     * Leaves activeNames, addedNames, backStackRecords and backStackStates null. Parcel writes
     * null lists as -1, and createStringArrayList reads that back as null.
     */
    public SavedFragmentState() {
        selectedTag = null;
        restoredTags = new ArrayList();
        activeStates = new ArrayList();
    }

    public SavedFragmentState(Parcel parcel) {
        selectedTag = null;
        restoredTags = new ArrayList();
        activeStates = new ArrayList();
        activeNames = parcel.createStringArrayList();
        addedNames = parcel.createStringArrayList();
        // Uses this class's loader, so the Parcelable entries written with their class names can
        // be resolved.
        backStackRecords = parcel.readParcelableArray(SavedFragmentState.class.getClassLoader());
        flags = parcel.readInt();
        selectedTag = parcel.readString();
        restoredTags = parcel.createStringArrayList();
        activeStates = parcel.readArrayList(SavedFragmentState.class.getClassLoader());
        backStackStates = parcel.readArrayList(SavedFragmentState.class.getClassLoader());
    }
}
