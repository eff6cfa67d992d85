package parceling;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * Writes and reads parcelables in the layout of Parcel.writeParcelable (the class name, or null,
 * then the body). Items are read back through their Parcel constructor, so classes without a
 * static CREATOR can be read too.
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    /** A null array is written as -1; otherwise the length, then each item. */
    public static void writeParcelableArray(Parcel parcel, Parcelable[] items, int flags) {
        if (items == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(items.length);
        for (Parcelable item : items) {
            parcel.writeParcelable(item, flags);
        }
    }

    /** The item is written with its class name; the type name of a typed item is not written. */
    public static void writeTypedParcelable(Parcel parcel, Parcelable item, TypedData typed) {
        parcel.writeParcelable(item, 0);
    }

    /**
     * Reads an item written by writeTypedParcelable or Parcel.writeParcelable: null when a null
     * class name was written, else a new itemClass made from the parcel.
     */
    public static <T extends Parcelable> T readTypedParcelable(Parcel parcel, Object owner, Class<T> itemClass) {
        String className = parcel.readString();
        if (className == null) {
            return null;
        }
        try {
            return itemClass.getConstructor(Parcel.class).newInstance(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + className + " from parcel", e);
        }
    }

    /** Reads a parcelable written by Parcel.writeParcelable, through the item class's CREATOR. */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Object owner, Class<T> itemClass) {
        ClassLoader classLoader = itemClass.getClassLoader();
        return itemClass.cast(parcel.readParcelable(classLoader));
    }

    /** A calendar, or null, with its time and time zone: read back by readCalendar. */
    public static void writeCalendar(Parcel parcel, Calendar calendar) {
        parcel.writeSerializable(calendar);
    }

    public static Calendar readCalendar(Parcel parcel) {
        return (Calendar) parcel.readSerializable();
    }

    public static void writeValue(Parcel parcel, Object value) {
        parcel.writeValue(value);
    }

    /**
     * Reads a value written by writeValue; uses the owner's class loader when none is given, and
     * returns fallback when the value read is null.
     */
    public static Object readValue(Parcel parcel, Object owner, ClassLoader classLoader, Object fallback) {
        ClassLoader loader = classLoader != null ? classLoader : owner.getClass().getClassLoader();
        Object value = parcel.readValue(loader);
        return value != null ? value : fallback;
    }
}
