package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A message for the user shown on the home screen until dismissed. Its id is its text, so the same
 * message given twice in a row is stored once.
 */
public class BandMessage implements Parcelable, Serializable {
    public static final Creator<BandMessage> CREATOR = new Creator<BandMessage>() {
        @Override
        public BandMessage createFromParcel(Parcel in) {
            return new BandMessage(in);
        }

        @Override
        public BandMessage[] newArray(int size) {
            return new BandMessage[size];
        }
    };

    private final String id;
    private final String text;

    public BandMessage(String text) {
        this.text = text == null ? "" : text;
        this.id = this.text;
    }

    protected BandMessage(Parcel in) {
        this.id = in.readString();
        this.text = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
    }
}
