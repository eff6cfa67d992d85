/*
 * Holds an IFTTT webhook event name and apikey, stored by Gson under the short names a and b, and
 * passable through Android Parcels or Java serialization. isValid requires both fields to be
 * non-empty. The getters turn null into empty strings in place.
 */
package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IFTTTWebhook implements Serializable, Parcelable {

    @SerializedName("a")
    public String eventName;

    @SerializedName("b")
    public String apikey;

    public IFTTTWebhook() {
    }

    public String getApikey() {
        if (apikey == null)
            apikey = "";
        return apikey;
    }

    public String getEventName() {
        if (eventName == null)
            eventName = "";
        return eventName;
    }

    /**
     * Checks the raw fields, so a null or empty value fails, even though the getters would return
     * an empty string for it.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(apikey);
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, eventName then apikey, must match the Parcel constructor, which reads them
     * back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventName);
        dest.writeString(this.apikey);
    }

    public IFTTTWebhook(Parcel in) {
        this.eventName = in.readString();
        this.apikey = in.readString();
    }

    public static final Parcelable.Creator<IFTTTWebhook> CREATOR = new Parcelable.Creator<IFTTTWebhook>() {
        @Override
        public IFTTTWebhook createFromParcel(Parcel source) {
            return new IFTTTWebhook(source);
        }

        @Override
        public IFTTTWebhook[] newArray(int size) {
            return new IFTTTWebhook[size];
        }
    };
}
