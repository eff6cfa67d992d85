package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The band's menu of one type as the menu screen edits it: a mode and the entries in their order,
 * each shown (enabled) or hidden. The service sends it to the band's menu module.
 */
public final class MenuSourceHolder implements Parcelable {

    /** The id of the settings entry, which stays shown in every menu. */
    public static final String SETTINGS_ID = "00000013";

    public byte mode;
    public ArrayList<Item> items = new ArrayList<>();

    public MenuSourceHolder(byte mode) {
        this.mode = mode;
    }

    private MenuSourceHolder(Parcel in) {
        mode = in.readByte();
        in.readTypedList(items, Item.CREATOR);
    }

    /** The shown entries in their order; the settings entry counts as shown. */
    public ArrayList<Item> getEnabledItems() {
        ArrayList<Item> enabled = new ArrayList<>();
        for (Item item : items) {
            if (SETTINGS_ID.equals(item.id) || item.enabled) {
                enabled.add(item);
            }
        }
        return enabled;
    }

    public static final Creator<MenuSourceHolder> CREATOR = new Creator<MenuSourceHolder>() {
        @Override
        public MenuSourceHolder createFromParcel(Parcel in) {
            return new MenuSourceHolder(in);
        }

        @Override
        public MenuSourceHolder[] newArray(int size) {
            return new MenuSourceHolder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mode);
        dest.writeTypedList(items);
    }

    /**
     * One menu entry: its id, whether it is shown and whether it is a primary entry, and an
     * optional extra (type 0: none) with a text and a sub text.
     */
    public static final class Item implements Parcelable {
        public final String id;
        public boolean enabled;
        public boolean primary;
        public int extraType;
        public String extraText;
        public String extraSubtext;

        public Item(String id) {
            this.id = id;
        }

        private Item(Parcel in) {
            id = in.readString();
            enabled = in.readByte() != 0;
            primary = in.readByte() != 0;
            extraType = in.readInt();
            extraText = in.readString();
            extraSubtext = in.readString();
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeByte((byte) (enabled ? 1 : 0));
            dest.writeByte((byte) (primary ? 1 : 0));
            dest.writeInt(extraType);
            dest.writeString(extraText);
            dest.writeString(extraSubtext);
        }
    }
}
