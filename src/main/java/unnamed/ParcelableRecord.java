/*
 * Parcelable record holding string identifiers, a byte payload, an int type, a boolean flag and a
 * nested RecordConfig. writeToParcel flattens the fields in a fixed order, and CREATOR (a
 * ParcelCreator built with 23) is the reading side. The no-argument and int constructors leave
 * every field at its Java default, null, 0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

public class ParcelableRecord implements Parcelable, TypedRecord {

    public static final Parcelable.Creator<ParcelableRecord> CREATOR =
            new ParcelCreator(23);
    public String deviceId;
    public String sessionToken;
    public byte[] payload;
    public int type;
    public boolean enabled;
    public String label;
    public RecordConfig config;
    public String primaryValue;
    public String secondaryValue;
    public String tertiaryValue;

    public ParcelableRecord(String deviceId, String sessionToken, byte[] payload,
                            int type, boolean enabled, String label, RecordConfig config,
                            String primaryValue, String secondaryValue,
                            String tertiaryValue) {
        this.deviceId = deviceId;
        this.sessionToken = sessionToken;
        this.payload = payload;
        this.type = type;
        this.enabled = enabled;
        this.label = label;
        this.config = config;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
    }

    public ParcelableRecord() {}

    public ParcelableRecord(int i) {}

    @Override
    public final int describeContents() {
        // Returning 0 means the flattened contents carry no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Parcel data is positional, so the reader must read fields in exactly this order:
        // primaryValue, type, secondaryValue, label, deviceId, config, sessionToken, payload,
        // enabled, tertiaryValue. This order differs from the declaration order.
        out.writeString(this.primaryValue);
        out.writeInt(this.type);
        out.writeString(this.secondaryValue);
        out.writeString(this.label);
        out.writeString(this.deviceId);
        RecordConfig config = this.config;
        // config is passed both as the value to write and as the helper's third argument.
        ParcelHelper.writeTypedParcelable(out, config, config);
        out.writeString(this.sessionToken);
        out.writeByteArray(this.payload);
        // The boolean is written as an int, 1 for true and 0 for false.
        out.writeInt(this.enabled ? 1 : 0);
        out.writeString(this.tertiaryValue);
    }

    @Override
    public final String getTypeName() {
        return StringConstants2.schemeText;
    }

}
