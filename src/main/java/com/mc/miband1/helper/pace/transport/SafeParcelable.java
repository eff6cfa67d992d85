/*
 * Marker interface with no members; DataBundle.putSafeParcelable clears safeToParcel when storing
 * one.
 */
package com.mc.miband1.helper.pace.transport;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable{


}
