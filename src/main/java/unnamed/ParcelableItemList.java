/*
 * Writes the item count to a parcel, then lets each item write its own container in list order.
 */
package unnamed;

import android.os.Parcel;

import java.util.List;

public class ParcelableItemList {
    public List items;

    public ParcelableItemList(List<? extends SyncItem> items) {
        this.items = items;
    }

    public final void writeToParcel(Parcel out) {
        List<SyncItem> items = this.items;
        // The count goes first, so a reader knows how many item containers follow.
        out.writeInt(items.size());
        for (SyncItem obj : items) {
            obj.writeParcelContainer(out);
        }
    }

    public ParcelableItemList() {
    }
}
