/*
 * Carries a TransportDataItem and an int code across a Parcel. The Parcel constructor reads the
 * item first and the code second, matching the order writeToParcel uses, so both sides must change
 * together.
 */
package com.mc.miband1.helper.pace.transport;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelHelper;

public class DataTransportResult implements Parcelable {
  public int code;
  public TransportDataItem item;

  public static final Creator<DataTransportResult> CREATOR = new Creator<DataTransportResult>() {
    @Override
    public DataTransportResult createFromParcel(Parcel source) {
      return new DataTransportResult(source);
    }

    @Override
    public DataTransportResult[] newArray(int size) {
      return new DataTransportResult[size];
    }
  };

  public DataTransportResult(Parcel source) {

    this.item = ParcelHelper.readParcelable(source, this, TransportDataItem.class);
    this.code = source.readInt();
  }

  @Override
  public String toString() {
    // Concatenating with "" lets a null item print as "null" instead of throwing.
    return "" + this.item + ", " + this.code;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.item, flags);
    dest.writeInt(this.code);
  }

  public int getCode() {
    return code;
  }
}
