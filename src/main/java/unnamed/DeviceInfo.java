/*
 * Holds a device's address, code, model, title and firmware version, set by the five-argument
 * constructor, and writes those five values into a Parcel. The other string fields and type are
 * not written. CREATOR is a ParcelableFactory built with 29.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {

    public static final Creator<DeviceInfo> CREATOR = new ParcelableFactory(29);
    public String address;
    public int code;
    public String firmwareVersion;
    public String model;
    public String title;
    public String primaryValue;
    public String secondaryValue;
    public String tertiaryValue;
    public String label;
    public int type;

    public DeviceInfo(int code, String title, String address, String model, String firmwareVersion) {
        this.code = code;
        this.title = title;
        this.address = address;
        this.model = model;
        this.firmwareVersion = firmwareVersion;
    }

    public DeviceInfo() {
    }

    public DeviceInfo(int ignored) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order is address, code, model, title, firmwareVersion, and the code that reads
        // the parcel back must read in the same order.
        parcel.writeString(this.address);
        parcel.writeInt(this.code);
        parcel.writeString(this.model);
        parcel.writeString(this.title);
        parcel.writeString(this.firmwareVersion);
    }
}
