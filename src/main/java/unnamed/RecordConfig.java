/*
 * Parcels as a single int: writeToParcel writes enabled as 1 or 0, and CREATOR reads it back with
 * any nonzero value as true.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.TypedData;

/**
 * The settings a ParcelableRecord carries; enabled follows the record's own flag when the record
 * is read from a parcel.
 */
public class RecordConfig implements Parcelable, TypedData {

    public static final Parcelable.Creator<RecordConfig> CREATOR = new Parcelable.Creator<RecordConfig>() {
        @Override
        public RecordConfig createFromParcel(Parcel parcel) {
            // initialized is never written to the parcel, so a config read back through CREATOR
            // always has it false.
            RecordConfig config = new RecordConfig();
            config.enabled = parcel.readInt() != 0;
            return config;
        }

        @Override
        public RecordConfig[] newArray(int size) {
            return new RecordConfig[size];
        }
    };

    public boolean enabled;
    public boolean initialized;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.enabled ? 1 : 0);
    }

    @Override
    public String getDataType() {
        // Constant tag this class reports through TypedData.
        return "record_config";
    }
}
