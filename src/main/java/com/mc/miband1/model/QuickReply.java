package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.miband1.ui.helper.ISortableItem;

import serialization.ExportKey;

/**
 * Only the title is stored, parcelled and serialized.
 */
public class QuickReply implements ISortableItem {

    @SerializedName("a")
    @ExportKey(name = "a")
    private String title;

    @Override
    public boolean isSeparator() {
        return false;
    }

    /**
     * Selection is never kept: this setter does nothing and isSelected always returns false.
     */
    @Override
    public void setSelected(boolean b) {
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    public QuickReply(String title) {
        this.title = title;
    }

    public QuickReply() {
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getItemTitle() {
        return getTitle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    /**
     * Reads the single string written by writeToParcel.
     */
    public QuickReply(Parcel in) {
        title = in.readString();
    }

    public static final Parcelable.Creator<QuickReply> CREATOR = new Parcelable.Creator<QuickReply>() {
        @Override
        public QuickReply createFromParcel(Parcel in) {
            return new QuickReply(in);
        }

        @Override
        public QuickReply[] newArray(int size) {
            return new QuickReply[size];
        }
    };
}
