/*
 * Represents one entry in a user-orderable list of home items: an integer id with a title and a
 * disabled flag. As a sortable item, every entry can be toggled, none can be removed, and its
 * label is its title. Equality and hash use only id. Short Gson and export keys plus a Parcelable
 * form let the list be stored and passed around.
 */
package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.miband1.ui.helper.ISortableItem;

import serialization.ExportKey;

public class HomeOrderItem implements ISortableItem {
    @SerializedName("a")
    @ExportKey(name = "a")
    private String title;
    @SerializedName("b")
    @ExportKey(name = "b")
    private int id;
    @SerializedName("c")
    @ExportKey(name = "c")
    private boolean disabled;

    public HomeOrderItem(int id) {
        this.id = id;
    }

    public HomeOrderItem(int id, String title, boolean disabled) {
        this.id = id;
        this.title = title;
        this.disabled = disabled;
    }

    public HomeOrderItem() {
    }

    @Override
    public String getLabel() {
        // Returns null when the item was built with the id-only or no-argument constructor.
        return getTitle();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isTogglable() {
        return true;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HomeOrderItem that = (HomeOrderItem) o;

        // Title and disabled state are ignored, so an item with the same id matches whatever its
        // toggle state.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, then id, then disabled; the Parcel constructor reads them in the same
        // order.
        dest.writeString(this.title);
        dest.writeInt(this.id);
        dest.writeByte(this.disabled ? (byte) 1 : (byte) 0);
    }

    public HomeOrderItem(Parcel in) {
        this.title = in.readString();
        this.id = in.readInt();
        this.disabled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<HomeOrderItem> CREATOR = new Parcelable.Creator<HomeOrderItem>() {
        @Override
        public HomeOrderItem createFromParcel(Parcel source) {
            return new HomeOrderItem(source);
        }

        @Override
        public HomeOrderItem[] newArray(int size) {
            return new HomeOrderItem[size];
        }
    };
}
