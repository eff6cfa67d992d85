package unnamed;

import android.os.Parcel;

/** A stored record that can be written for the Google Sheets export. */
public interface GSheetsRecord {

    /** Writes the record in its sheet layout, the layout version first. */
    void writeParcelContainerGSheets(Parcel parcel);
}
