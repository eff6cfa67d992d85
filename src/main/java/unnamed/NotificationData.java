package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A parsed notification the listener keeps or hands on: the app it came from, its texts and its
 * icon. It crosses broadcasts as a parcel, icon included.
 */
public class NotificationData implements Parcelable {

    public String packageName;
    public String title;
    public String text;
    public String content;
    public Bitmap icon;

    public NotificationData(Parcel in) {
        this.packageName = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.content = in.readString();
        this.icon = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the order the Parcel constructor reads.
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(content);
        dest.writeParcelable(icon, flags);
    }

    public static final Parcelable.Creator<NotificationData> CREATOR = new Parcelable.Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel source) {
            return new NotificationData(source);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
