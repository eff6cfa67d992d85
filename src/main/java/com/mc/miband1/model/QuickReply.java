package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.miband1.ui.helper.ISortableItem;

import serialization.ExportKey;

/**
 * The title is stored, parcelled and serialized. The first reply of a list also carries the
 * settings of the AI replies for that list (guidance text and temperature), kept the same way.
 */
public class QuickReply implements ISortableItem {

    @SerializedName("a")
    @ExportKey(name = "a")
    private String title;

    @SerializedName("g")
    @ExportKey(name = "g")
    private String guidance;

    @SerializedName("t")
    @ExportKey(name = "t")
    private float temperature;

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

    public String getGuidance() {
        if (guidance == null) {
            guidance = "";
        }
        return guidance;
    }

    public void setGuidance(String guidance) {
        this.guidance = guidance;
    }

    public float getTemperature() {
        return temperature;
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
        dest.writeString(guidance);
        dest.writeFloat(temperature);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public QuickReply(Parcel in) {
        title = in.readString();
        guidance = in.readString();
        temperature = in.readFloat();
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
