package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One shortcut card of the band: its id on the band, its name, and whether it is shown. The
 * service reads the cards from the band and the settings screen sends back the enabled ones in
 * their new order.
 */
public class ShortcutCard implements Parcelable {

    public int id;
    public String name;
    public boolean enabled;

    public ShortcutCard(int id, String name, boolean enabled) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
    }

    protected ShortcutCard(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShortcutCard> CREATOR = new Creator<ShortcutCard>() {
        @Override
        public ShortcutCard createFromParcel(Parcel in) {
            return new ShortcutCard(in);
        }

        @Override
        public ShortcutCard[] newArray(int size) {
            return new ShortcutCard[size];
        }
    };
}
