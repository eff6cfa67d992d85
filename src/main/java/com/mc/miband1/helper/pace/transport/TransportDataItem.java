/*
 * Describes a transported item by its Uri, a millisecond timestamp and a DataBundle of extras, and
 * moves it through a Parcel. writeToParcel writes the Uri as a string and then the timestamp, and
 * lets the bundle write its own int length and payload. The Parcel constructor reads these back in
 * the same order and hands that length to DataBundle's Parcel constructor.
 */
package com.mc.miband1.helper.pace.transport;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class TransportDataItem implements Parcelable {
  public Uri uri;
  public long timestamp;
  public DataBundle extras;

  public TransportDataItem(Uri path, DataBundle extras) {
    this.uri = path;
    // Stamps the item with the current wall-clock time in milliseconds.
    this.timestamp = System.currentTimeMillis();
    this.extras = extras;
  }
  
  public TransportDataItem(Uri path, long timestamp, DataBundle extras) {
    this.uri = path;
    this.timestamp = timestamp;
    this.extras = extras;
  }

  public static final Creator<TransportDataItem> CREATOR = new Creator<TransportDataItem>() {
    @Override
    public TransportDataItem createFromParcel(Parcel source) {
      return new TransportDataItem(source);
    }

    @Override
    public TransportDataItem[] newArray(int size) {
      return new TransportDataItem[size];
    }
  };

  public TransportDataItem() {
  }

  public String getFileName(){
    // A null Uri yields an empty name rather than null; otherwise the last path segment is
    // returned, e.g. "a/b/c.txt" gives "c.txt".
    if (this.uri == null) return "";
    return this.uri.getLastPathSegment();
  }
  
  public TransportDataItem(Parcel in) {
    this.uri = Uri.parse(in.readString());

    this.timestamp = in.readLong();
    // This int is the length that DataBundle.writeToParcel put in front of its payload.
    this.extras = new DataBundle(in, in.readInt());
    this.extras.setClassLoader(getClass().getClassLoader());
  
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Both uri and extras must be set before writing, since each is dereferenced here.
    dest.writeString(this.uri.toString());

    dest.writeLong(this.timestamp);

    this.extras.writeToParcel(dest, 0);
  }

  
  
  public DataBundle getExtras() {
    return extras;
  }

  public Object getExtra(String tag){
    // Reads the map directly without unparcel(); a bundle built from a Parcel has already decoded
    // it in its constructor.
    return this.extras.map.get(tag);
  }
  
  public Uri getUri() {
    return uri;
  }

  @Override
  public String toString() {
    return super.toString();
  }
}
