package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One device of an offline sign-in result: its name, MAC address, type, the score used to suggest
 * it, and the token with the extra value handed back when it is chosen.
 */
public final class ZipItem implements Parcelable {
    public String name;
    public String mac;
    public int type;
    public int score;
    public String token;
    public String extra;

    public ZipItem() {
    }

    public ZipItem(Parcel in) {
        name = in.readString();
        mac = in.readString();
        type = in.readInt();
        score = in.readInt();
        token = in.readString();
        extra = in.readString();
    }

    /** The device's name, or its MAC address when it has none. */
    public final String getDisplayName() {
        return TextUtils.isEmpty(name) ? mac : name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeInt(type);
        dest.writeInt(score);
        dest.writeString(token);
        dest.writeString(extra);
    }

    public static final Creator<ZipItem> CREATOR = new Creator<ZipItem>() {
        @Override
        public ZipItem createFromParcel(Parcel in) {
            return new ZipItem(in);
        }

        @Override
        public ZipItem[] newArray(int size) {
            return new ZipItem[size];
        }
    };
}
