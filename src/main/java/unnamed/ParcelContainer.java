package unnamed;

import android.os.Parcel;

/**
 * A record that writes itself into a Parcel in its own compact layout.
 */
public interface ParcelContainer {
    void writeParcelContainer(Parcel parcel);
}
