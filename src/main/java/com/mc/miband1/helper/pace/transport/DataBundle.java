package com.mc.miband1.helper.pace.transport;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A mapping from String values to various Parcelable types.
 */
public class DataBundle implements Parcelable {
  /**
   * Tag for log output, named after this class.
   */
  public static final String TAG = DataBundle.class.getSimpleName();
  /**
   * Shared empty instance. The static block gives it an unmodifiable map, so any put on it throws
   * UnsupportedOperationException.
   */
  public static final DataBundle Any = new DataBundle();
  public static final Parcelable.Creator<DataBundle> CREATOR = new Parcelable.Creator<DataBundle>() {
    // Wire format is an int byte length followed by the bundle body. A negative length stands for
    // a null bundle.
    public DataBundle readBundle(Parcel parcel) {
      int length = parcel.readInt();
      return length < 0 ? null : new DataBundle(parcel, length);
    }

    @Override
    public DataBundle createFromParcel(Parcel parcel) {
      return readBundle(parcel);
    }

    @Override
    public DataBundle[] newArray(int size) {
      return new DataBundle[size];
    }
  };
  /**
   * Decoded entries. This is null for a bundle built from a parcel until unparcel runs.
   */
  public Map map;
  /**
   * Serialized body still waiting to be decoded. It is set back to null once unparcel has consumed
   * and recycled it.
   */
  public Parcel parcel;
  public boolean dirty;
  public boolean safeToParcel = true;
  public boolean allowFds = true;
  public java.lang.ClassLoader classLoader;
  

  static {
    Any.map = Collections.unmodifiableMap(new HashMap<Object, Object>());
  }

  public DataBundle() {

    map = new HashMap<Object, Object>();
    classLoader = getClass().getClassLoader();
  }

  public DataBundle(HashMap<String, Object> obj) {
    this.map = obj;
    this.parcel = null;
    this.dirty = false;
    this.safeToParcel = false;
    this.allowFds = !this.safeToParcel;
  }

  public void setClassLoader(java.lang.ClassLoader loader) {
    classLoader = loader;
  }

  /**
   * Decodes the pending parcel into map: an int count N, then N key/value pairs. With a negative
   * count, parcel is left as is and no entries are added. Any failure is printed, then parcel is
   * recycled and cleared, and map keeps the entries decoded so far.
   */
  public void unparcel() {
    synchronized (this) {
      try {

        if (parcel == null) {

          return;
        }

        int N = parcel.readInt();
        if (N < 0) {
          return;
        }
        // Decoded entries are merged into an existing map rather than replacing it.
        if (map == null) {
          map = new HashMap<>(N);
        }
        while (N > 0) {
          Object key = parcel.readValue(classLoader);

          Object value = ParcelHelper.readValue(parcel, this, classLoader, null);
          map.put(key, value);
          N--;
        }
        // The buffer goes back to the pool, so the field must be cleared before anything can read
        // it again.
        parcel.recycle();
        parcel = null;
      } catch (Throwable e) {
        e.printStackTrace();
        if (parcel != null) {
          parcel.recycle();
          parcel = null;
        }
        map = new HashMap<>();
      }
    }
  }

  /**
   * Copies exactly length bytes from the current position into a private parcel, then decodes them
   * at once. The source is moved past the body first, so the caller keeps reading after it. For
   * example, start 40 and length 100 leave the source at 140.
   */
  public void readFromParcel(Parcel parcel, int length) {
    int start = parcel.dataPosition();
    int end = start + length;
    parcel.setDataPosition(end);

    Parcel value = Parcel.obtain();
    value.setDataPosition(0);
    value.appendFrom(parcel, start, length);
    // Rewind after appendFrom so unparcel reads the copy from its first byte.
    value.setDataPosition(0);
    this.parcel = value;

    unparcel();
  }

  /**
   * Returns the number of mappings contained in this Bundle.
   * 
   * @return the number of mappings as an int.
   */
  public int size() {
    // Every accessor and put calls unparcel first, because map may still be null on a bundle built
    // from a parcel.
    unparcel();
    return map.size();
  }

  public Object getObject(String key) {
    unparcel();
    return map.get(key);
  }

  public byte[] getByteArray(String key) {
    unparcel();
    Object o = map.get(key);
    if (o == null) {
      return null;
    }
    // A value of another type is logged and returned as null, the same as a missing key.
    try {
      return (byte[]) o;
    } catch (ClassCastException e) {
      logTypeMismatch(key, o, "byte[]", e);
      return null;
    }
  }

  /**
   * Inserts a String value into the mapping of this Bundle, replacing any existing
   * value for the given key. Either key or value may be null.
   * 
   * @param key   a String, or null
   * @param value a String, or null
   */
  public void putString(String key, String value) {
    unparcel();
    map.put(key, value);
  }

  /**
   * Inserts a boolean value into the mapping of this Bundle, replacing any
   * existing value for the given key.
   * 
   * @param key   a String, or null
   * @param value a boolean
   */
  public void putBoolean(String key, boolean value) {
    unparcel();
    map.put(key, value);
  }

  /**
   * Inserts a byte array value into the mapping of this Bundle, replacing any
   * existing value for the given key.
   * 
   * @param key   a String, or null
   * @param value a byte array object, or null
   */
  public void putByteArray(String key, byte[] value) {
    unparcel();
    map.put(key, value);
  }

  /**
   * Inserts an int value into the mapping of this Bundle, replacing any existing
   * value for the given key.
   * 
   * @param key   a String, or null
   * @param value an int
   */
  public void putInt(String key, int value) {
    unparcel();
    map.put(key, value);
  }

  /**
   * Inserts a long value into the mapping of this Bundle, replacing any existing
   * value for the given key.
   * 
   * @param key   a String, or null
   * @param value a long
   */
  public void putLong(String key, long value) {
    unparcel();
    map.put(key, value);
  }

  /**
   * Inserts a {@link Parcelable} value into the mapping of this Bundle,
   * replacing any existing value for the given key. Either key or value may be
   * null.
   * 
   * @param key   a String, or null
   * @param value a Parcelable object, or null
   */
  public void putSafeParcelable(String key, SafeParcelable value) {
    unparcel();
    map.put(key, value);
    this.safeToParcel = false;
  }

  /**
   * Inserts a Serializable value into the mapping of this Bundle, replacing any
   * existing value for the given key. Either key or value may be null.
   * 
   * @param key   a String, or null
   * @param value a Serializable object, or null
   */
  public void putSerializable(String key, Serializable value) {
    unparcel();
    map.put(key, value);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A body that is still packed is copied out verbatim behind its length prefix, without being
    // decoded.
    if (this.parcel != null) {
      int length = this.parcel.dataSize();
      parcel.writeInt(length);
      // don't update the dataPosition here. the position has been properly
      // managed by append.
      parcel.appendFrom(this.parcel, 0, length);
    } else {
      // The length is written afterwards: first a placeholder int, then the body, then the
      // placeholder is overwritten with the body size and the position is restored to the end. For
      // example, a placeholder at 8 with a body from 12 to 60 stores 48.
      int lengthPos = parcel.dataPosition();
      parcel.writeInt(-1); // dummy, will hold length
      int startPos = parcel.dataPosition();

      if (map == null) {
        parcel.writeInt(-1);
        return;
      }

      Set<Map.Entry<Object, Object>> entries = map.entrySet();
      // Layout matches what unparcel reads: the count, then each key via writeValue and each value
      // via ParcelHelper.writeValue.
      parcel.writeInt(entries.size());
      for (Map.Entry<Object, Object> e : entries) {
        parcel.writeValue(e.getKey());
        ParcelHelper.writeValue(parcel, e.getValue());
      }

      int endPos = parcel.dataPosition();
      parcel.setDataPosition(lengthPos);
      int length = endPos - startPos;
      parcel.writeInt(length);
      parcel.setDataPosition(endPos);
    }
  }

  /**
   * Reads a body of length bytes at the current position. The Creator has already consumed the
   * length prefix.
   */
  public DataBundle(Parcel parcelledData, int length) {
    map = null;
    parcel = null;
    dirty = false;
    safeToParcel = true;
    allowFds = true;
    setClassLoader(getClass().getClassLoader());
    readFromParcel(parcelledData, length);
  }

  public DataBundle(int capacity) {
    map = null;
    parcel = null;
    dirty = false;
    safeToParcel = true;
    allowFds = true;
    map = new HashMap<>(capacity);
    classLoader = getClass().getClassLoader();
  }

  public final void logTypeMismatch(String key, Object actualObj, String requestedType,
      ClassCastException e) {
    logTypeMismatchDetails(key, actualObj, requestedType, "<null>", e);
  }

  
  /**
   * Only the exception stack trace is printed. The key, object and type names are not used.
   */
  public final void logTypeMismatchDetails(String key, Object actualObj, String requestedType,
      Object actualType, ClassCastException e) {
    if (e != null) {
      e.printStackTrace();
    }
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
