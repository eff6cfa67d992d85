/*
 * Holds one remote input of a notification action (its result key, label and optional fixed
 * choices) in parcelable form. Instances come from create, either directly for bundle-based inputs
 * or through fromRemoteInput for platform RemoteInput objects, and keep a link to their owning
 * ActionData.
 */
package com.mc.miband1.helper.pace.notification.data;

import android.annotation.TargetApi;
import android.app.RemoteInput;
import android.os.Parcel;
import android.os.Parcelable;

import constants.DataTypes;

import parceling.TypedData;

public class RemoteInputData implements Parcelable, TypedData {
    public static final String TAG = RemoteInputData.class.getSimpleName();
    public static final Parcelable.Creator<RemoteInputData> CREATOR = new Parcelable.Creator<RemoteInputData>() {
        public RemoteInputData createFromParcel(Parcel parcel) {
            return new RemoteInputData(parcel);
        }

        public RemoteInputData[] newArray(int size) {
            return new RemoteInputData[size];
        }
    };
    /**
     * Back-reference set by create; it is not written to the parcel, so a copy read from a parcel
     * has it null.
     */
    public NotificationData.ActionData action;
    public String[] choices;
    public String label;
    public String resultKey;

    public static RemoteInputData create(NotificationData.ActionData actionData, String resultKey, String label, String[] choices) {
        RemoteInputData remoteInputData = new RemoteInputData();
        remoteInputData.action = actionData;
        remoteInputData.resultKey = resultKey;
        remoteInputData.label = label;
        remoteInputData.choices = choices;
        return remoteInputData;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A null choices array is written as such and comes back as null from createStringArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.resultKey);
        parcel.writeString(this.label);
        parcel.writeStringArray(this.choices);
    }

    public RemoteInputData() {
    }

    public RemoteInputData(Parcel parcel) {
        this.resultKey = parcel.readString();
        this.label = parcel.readString();
        this.choices = parcel.createStringArray();
    }

    /**
     * RemoteInput exists from API 20; its CharSequence label and choices are turned into Strings
     * through NotificationDataUtils.
     */
    @TargetApi(20)
    public static RemoteInputData fromRemoteInput(NotificationData.ActionData actionData, RemoteInput remoteInput) {
        return create(actionData, remoteInput.getResultKey(), NotificationDataUtils.asString(remoteInput.getLabel()), NotificationDataUtils.asStringArray(remoteInput.getChoices()));
    }

    @Override
    public String getDataType() {
        return DataTypes.REMOTE_INPUT;
    }
}
