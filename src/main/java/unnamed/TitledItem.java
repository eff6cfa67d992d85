/*
 * Represents a checklist entry with a title, an integer id and a flag. It is serialized by Gson
 * and the export annotation under the short keys a, b and c, and written to an Android Parcel.
 * Identity depends only on id: equals and hashCode ignore the title and the flag. isEnabled always
 * returns false, and isExpanded always returns true. setEnabled writes the flag that isVisible
 * returns.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import serialization.ExportKey;

public class TitledItem implements ChecklistItem {
    @SerializedName("a")
    @ExportKey(name = "a")
    private String title;

    @SerializedName("c")
    @ExportKey(name = "c")
    private boolean disabled;

    @SerializedName("b")
    @ExportKey(name = "b")
    private int id;

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void setEnabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public final boolean isVisible() {
        return this.disabled;
    }

    @Override
    public final boolean isExpanded() {
        return true;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (title, id, then a flag byte);
     * changing one order without the other corrupts restored items.
     */
    public TitledItem(Parcel parcel) {
        this.title = parcel.readString();
        this.id = parcel.readInt();
        this.disabled = parcel.readByte() != 0;
    }

    public TitledItem(int k, String headline, boolean isExpanded) {
        this.id = k;
        this.title = headline;
        this.disabled = isExpanded;
    }

    public TitledItem() {
    }

    /**
     * Sets only the id, so the title stays null and the flag stays false.
     */
    public TitledItem(int typeHeader) {
        this.id = typeHeader;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        TitledItem that = (TitledItem)obj;
        return this.id == that.id;
    }

    @Override
    public final int hashCode() {
        return this.id;
    }
    @Override
    public final String getText() {
        return this.title;
    }

    @Override
    public final void writeToParcel(Parcel parcelE, int flags) {
        parcelE.writeString(this.title);
        parcelE.writeInt(this.id);
        parcelE.writeByte((byte) (this.disabled ? 1 : 0));
    }
    /**
     * The creator comes from ParcelableFactory built with the argument 16.
     */
    public static final Parcelable.Creator<TitledItem> CREATOR = new ParcelableFactory(16);
}
