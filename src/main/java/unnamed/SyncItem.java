package unnamed;

import android.os.Parcel;

/**
 * A stored health record that is sent to other apps in a parcel: it writes the compact form of
 * itself that the receiving side reads back.
 */
public interface SyncItem {

    void writeParcelContainer(Parcel parcel);
}
