package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One on/off setting that the band reports: a key, a sub key, the string resource that names it
 * (0 for a setting the app does not know) and whether it is on.
 */
public final class ToggleItem implements Parcelable {
    /** The settings the app knows by name; the band may report others too. */
    public static final ToggleItem[] knownItems = new ToggleItem[0];

    public final String key;
    public final String subKey;
    public final int titleRes;
    public boolean enabled;

    public ToggleItem(String key, String subKey, int titleRes) {
        this.key = key;
        this.subKey = subKey;
        this.titleRes = titleRes;
    }

    public static final Creator<ToggleItem> CREATOR = new Creator<ToggleItem>() {
        @Override
        public ToggleItem createFromParcel(Parcel in) {
            ToggleItem item = new ToggleItem(in.readString(), in.readString(), in.readInt());
            item.enabled = in.readInt() != 0;
            return item;
        }

        @Override
        public ToggleItem[] newArray(int size) {
            return new ToggleItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(subKey);
        dest.writeInt(titleRes);
        dest.writeInt(enabled ? 1 : 0);
    }
}
