package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A notice for the main screen: a newer app version (banner when latestVersion is above the
 * installed version) and a message for the installed version (when targetVersion equals it).
 * Parcel order: id, latestVersion, title, targetVersion, message, link, dismissible, extra,
 * persistent, payload; ParcelCreator case 0 reads it back in this order.
 */
public class SyncEventParcel implements Parcelable {
    public static final Creator<SyncEventParcel> CREATOR = new ParcelCreator(0);
    public long id;
    public int latestVersion;
    public String title;
    public int targetVersion;
    public String message;
    public String link;
    public int dismissible;
    public String extra;
    public int persistent;
    public int payload;

    /**
     * The int argument is ignored; every field keeps its Java default.
     */
    public SyncEventParcel(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.latestVersion);
        dest.writeString(this.title);
        dest.writeInt(this.targetVersion);
        dest.writeString(this.message);
        dest.writeString(this.link);
        dest.writeInt(this.dismissible);
        dest.writeString(this.extra);
        dest.writeInt(this.persistent);
        dest.writeInt(this.payload);
    }
}
