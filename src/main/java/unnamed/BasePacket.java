/*
 * Carries one write step (a characteristic UUID and its bytes) and moves it across Android
 * parcels; writeToParcel and the Parcel constructor must keep the same field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.ParcelUuid;
import java.util.UUID;

/**
 * One step of a band task: the bytes to write to the characteristic with the given UUID.
 */
public class BasePacket implements AlertType, Parcelable {

    public static final Parcelable.Creator<BasePacket> CREATOR = new Parcelable.Creator<BasePacket>() {
        @Override
        public BasePacket createFromParcel(Parcel in) {
            return new BasePacket(in);
        }

        @Override
        public BasePacket[] newArray(int size) {
            return new BasePacket[size];
        }
    };

    public UUID uuid;
    public byte[] bytes;

    public BasePacket() {
    }

    public BasePacket(UUID uuid, byte[] bytes) {
        this.uuid = uuid;
        this.bytes = bytes;
    }

    protected BasePacket(Parcel in) {
        // A null UUID is written as a null parcelable, so it reads back here as null.
        ParcelUuid parcelUuid = in.readParcelable(ParcelUuid.class.getClassLoader());
        this.uuid = parcelUuid != null ? parcelUuid.getUuid() : null;
        // createByteArray pairs with writeByteArray and restores a null array as null.
        this.bytes = in.createByteArray();
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uuid != null ? new ParcelUuid(this.uuid) : null, flags);
        dest.writeByteArray(this.bytes);
    }
}
