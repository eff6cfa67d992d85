/*
 * Key-value bundle that can be read from and written to a Parcel. The parcel constructor copies a
 * length-delimited slice into a private parcel and decodes it at once through unparcel. Each
 * accessor calls unparcel first, which decodes any pending copy into the map, recycles it and
 * clears the field, so decoding happens at most once. writeToParcel writes an int header holding
 * the byte length of what follows, then either the pending raw copy or the freshly encoded map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;
import parceling.TypedData;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ValueBundle implements Parcelable {

    public static final Parcelable.Creator<ValueBundle> CREATOR;

    /**
     * Keys are typed as Object, but the accessors here use String keys.
     */
    public Map values;
    /**
     * Holds the undecoded copy; it is non-null only until unparcel consumes it.
     */
    public Parcel parcel;
    /**
     * Used to resolve classes while decoding. The map-wrapping constructor leaves it null.
     */
    public ClassLoader classLoader;

    public ValueBundle(int n) {
        values = null;
        parcel = null;
        values = new HashMap(n);
        classLoader = getClass().getClassLoader();
    }

    public ValueBundle(HashMap<String, Object> map) {
        values = null;
        parcel = null;
        // The given map is used as is, without a copy, so later changes through either reference
        // affect the other.
        values = map;
    }

    public ValueBundle() {
        values = null;
        parcel = null;
        values = new HashMap();
        classLoader = getClass().getClassLoader();
    }

    static {
        new ValueBundle().values = Collections.unmodifiableMap(new HashMap());
        CREATOR = new ParcelableFactory(1);
    }

    public ValueBundle(Parcel parcel, int length) {
        this.values = null;
        this.parcel = null;
        this.classLoader = getClass().getClassLoader();
        final int offset = parcel.dataPosition();
        // The caller's parcel is moved past the slice, so its next read starts after this bundle's
        // bytes.
        parcel.setDataPosition(offset + length);
        this.parcel = Parcel.obtain();
        // The copy is rewound both before and after appendFrom, so decoding starts at its first
        // byte.
        this.parcel.setDataPosition(0);
        this.parcel.appendFrom(parcel, offset, length);
        this.parcel.setDataPosition(0);
        this.unparcel();
    }

    public final void unparcel() {
        // Decoding happens under the instance lock, so concurrent first accesses cannot decode the
        // same copy twice.
        synchronized (this) {
            try {
                if (this.parcel != null) {
                    final int size = this.parcel.readInt();
                    // A negative count leaves the copy in place and the map untouched.
                    if (size >= 0) {
                        if (this.values == null) {
                            this.values = new HashMap(size);
                        }

                        for (int i = size; i > 0; --i) {
                            Object key = this.parcel.readValue(this.classLoader);
                            // Values go through ParcelHelper with this bundle and the class
                            // loader, while keys use the plain Parcel readValue.
                            Object second = ParcelHelper.readValue(this.parcel, this, this.classLoader, null);
                            this.values.put(key, second);
                        }
                        // Recycling returns the copy to the Parcel pool. Clearing the field makes
                        // later unparcel calls return without doing anything.
                        this.parcel.recycle();
                        this.parcel = null;
                    }
                }
            } catch (Throwable e) {
                // A decode failure is printed; the parcel is recycled and cleared, and the map is
                // left empty.
                e.printStackTrace();
                if (this.parcel != null) {
                    this.parcel.recycle();
                    this.parcel = null;
                }
                this.values = new HashMap();
            }
        }
    }

    public final Object get(String key) {
        this.unparcel();
        // A missing key returns null.
        return this.values.get(key);
    }

    /**
     * The value comes before the key here, unlike putString.
     */
    public final void putInt(int value, String key) {
        this.unparcel();
        this.values.put(key, value);
    }

    public final void putString(String key, String value) {
        this.unparcel();
        this.values.put(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int size() {
        this.unparcel();
        return this.values.size();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A copy that was never decoded is written back raw, prefixed with its data size, without
        // being re-encoded.
        if (this.parcel != null) {
            int length = this.parcel.dataSize();
            parcel.writeInt(length);
            parcel.appendFrom(this.parcel, 0, length);
            return;
        }
        // This is a placeholder for the byte length; it is overwritten after the body is written.
        parcel.writeInt(-1);
        int startIndex = parcel.dataPosition();
        Map data = this.values;
        if (data == null) {
            // A null map writes a second -1 and returns early, so the header stays -1.
            parcel.writeInt(-1);
            return;
        } else {
            Set<Map.Entry> listEntry = data.entrySet();
            parcel.writeInt(listEntry.size());
            for (Map.Entry entry : listEntry) {
                parcel.writeValue(entry.getKey());
                Object value = entry.getValue();
                // Non-Parcelable values and plain Parcelables use writeValue. A Parcelable that is
                // also TypedData gets an int tag of 4 followed by the typed encoding.
                if (!(value instanceof Parcelable)) {
                    parcel.writeValue(value);
                } else if (value instanceof TypedData) {
                    parcel.writeInt(4);
                    ParcelHelper.writeTypedParcelable(parcel, (Parcelable) value, (TypedData) value);
                } else {
                    parcel.writeValue(value);
                }
            }
        }
        int endIndex = parcel.dataPosition();
        // The placeholder sits 4 bytes before the body, because an int takes 4 bytes. For a body
        // running from 100 to 140, the length 40 is written at 96.
        parcel.setDataPosition(startIndex - 4);
        parcel.writeInt(endIndex - startIndex);
        // Restores the position to the end of the body so that later writes follow the bundle.
        parcel.setDataPosition(endIndex);
    }
}
