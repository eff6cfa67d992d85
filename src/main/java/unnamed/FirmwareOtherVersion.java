package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The versions of the band's other firmware parts (besides the main firmware), as the band reports
 * them in text. Kept in the preferences and compared with each new report, so that a change is
 * stored and shown on the device info screen.
 */
public class FirmwareOtherVersion implements Parcelable, Serializable {

    public static final Parcelable.Creator<FirmwareOtherVersion> CREATOR = new Parcelable.Creator<FirmwareOtherVersion>() {
        @Override
        public FirmwareOtherVersion createFromParcel(Parcel in) {
            return new FirmwareOtherVersion(in);
        }

        @Override
        public FirmwareOtherVersion[] newArray(int size) {
            return new FirmwareOtherVersion[size];
        }
    };

    private String text;

    public FirmwareOtherVersion() {
    }

    public FirmwareOtherVersion(Parcel in) {
        this.text = in.readString();
    }

    /** Reads the band's report; a null payload gives an empty, invalid version. */
    public static FirmwareOtherVersion parse(byte[] payload) {
        FirmwareOtherVersion version = new FirmwareOtherVersion();
        if (payload != null) {
            version.text = new String(payload, StandardCharsets.UTF_8);
        }
        return version;
    }

    /** The reported text, never null. */
    public String getText() {
        if (text == null) {
            text = "";
        }
        return text;
    }

    /** True once the band has reported something other than blanks. */
    public boolean isValid() {
        return !TextUtils.isEmpty(getText().trim());
    }

    /**
     * The resource pack version within the report. The layout of the band's text is not in this
     * build, so no number can be read from it: 0, which the callers treat as "not reported".
     */
    public int getResourceVersion() {
        return 0;
    }

    /** The font version within the report; 0 ("not reported") for the same reason as above. */
    public int getFontVersion() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FirmwareOtherVersion)) return false;
        return getText().equals(((FirmwareOtherVersion) o).getText());
    }

    @Override
    public int hashCode() {
        return getText().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }
}
