/*
 * Parcelable record that pairs a Uri with a timestamp and a ValueBundle of extras. Each
 * constructor either takes a timestamp or stamps the current time, and one builds the Uri from a
 * host string and a fixed scheme. writeToParcel writes the uri string, the timestamp and then the
 * bundle. The Parcel constructor reads them back in that same order, so the two must change
 * together.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ContentEntry implements Parcelable {

    public static final Parcelable.Creator<ContentEntry> CREATOR =
            new ParcelCreator(28);

    public Uri uri;
    public long timestamp;
    public ValueBundle extras;

    public ContentEntry() {
    }

    public ContentEntry(Uri uri, long timestamp) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.extras = new ValueBundle();
    }

    public ContentEntry(Uri uri, ValueBundle extras) {
        this.uri = uri;
        this.timestamp = System.currentTimeMillis();
        this.extras = extras;
    }

    public ContentEntry(Uri uri, long timestamp, ValueBundle extras) {
        this.uri = uri;
        this.timestamp = timestamp;
        this.extras = extras;
    }

    public ContentEntry(String host, ValueBundle extras) {
        Uri.Builder b = new Uri.Builder();
        b.scheme(new LookupString(24).toString());
        // The host is trimmed, so leading or trailing spaces never reach the authority.
        b.authority(host.trim());
        this.uri = b.build();
        this.timestamp = System.currentTimeMillis();
        this.extras = extras;
    }

    /**
     * The int read after the timestamp is passed to ValueBundle together with the parcel. The
     * bundle's class loader is then replaced with this class's loader.
     */
    public ContentEntry(Parcel in) {
        this.uri = Uri.parse(in.readString());
        this.timestamp = in.readLong();
        this.extras = new ValueBundle(in, in.readInt());
        this.extras.classLoader = this.getClass().getClassLoader();
    }

    public final String getFileName() {
        // A null uri gives an empty name. Otherwise the result is the last path segment, which Uri
        // returns as null when there is no path.
        if (uri == null) return "";
        return uri.getLastPathSegment();
    }

    public final Object getExtra(String key) {
        return extras.values.get(key);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Requires uri and extras to be set; the no-argument constructor leaves both null.
        out.writeString(uri.toString());
        out.writeLong(timestamp);
        extras.writeToParcel(out, 0);
    }
}
