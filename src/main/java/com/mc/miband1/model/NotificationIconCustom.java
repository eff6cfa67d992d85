/*
 * Describes a user-chosen custom image for one notification icon number: icon identifies it, name
 * is an optional label, and updated is the save time, which also goes into the image's file name.
 * findByIcon and getFilteredList look entries up in the preferences' custom icon list and create
 * new entries for icons that have none. saveBitmap, loadBitmap, clearIcon and isCached all reach
 * the image through getFile, so any change to icon or updated points them at a different file. The
 * same three fields travel through Parcel, Gson and export.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.IconFilter;

import unnamed.IconItem2;

import unnamed.StorageUtils;

import serialization.ExportKey;

public class NotificationIconCustom implements Parcelable {

    private static final String TAG = NotificationIconCustom.class.getSimpleName();

    @ExportKey(name = "a")
    @SerializedName("a")
    public int icon;
    @ExportKey(name = "b")
    @SerializedName("b")
    public String name;
    @ExportKey(name = "c")
    @SerializedName("c")
    public long updated;

    public NotificationIconCustom() {
    }

    public NotificationIconCustom(int icon) {
        this.icon = icon;
    }

    /**
     * Searches linearly by icon number. When nothing matches and addNew is true, it returns a
     * fresh entry with updated 0, and the preferences list is left unchanged.
     */
    public static NotificationIconCustom findByIcon(UserPreferences userPreferences, int icon, boolean addNew) {
        List<NotificationIconCustom> icons = userPreferences.getCustomNotificationIcons();
        for (NotificationIconCustom ic : icons) {
            if (ic.getIcon() == icon)
                return ic;
        }
        return addNew ? new NotificationIconCustom(icon) : null;
    }

    /**
     * Walks the items from IconItem2.buildItems and keeps those the filter accepts. Each kept item
     * is paired with its stored entry or a new one, so the result has one entry per accepted item,
     * in build order.
     */
    public static List<NotificationIconCustom> getFilteredList(UserPreferences userPreferences, IconFilter checkIconUnderApp) {
        List<NotificationIconCustom> results = new ArrayList<>();
        for (IconItem2 notificationAppSettings : IconItem2.buildItems(userPreferences)) {
            if (checkIconUnderApp.isIconIncluded(notificationAppSettings.value)) {
                NotificationIconCustom icon = findByIcon(userPreferences, notificationAppSettings.value, true);
                results.add(icon);
            }
        }
        return results;
    }

    /**
     * Returns null when no file exists for the current icon and updated values.
     */
    public Bitmap loadBitmap(Context context) {
        File file = getFile(context);
        if (file.exists()) {
            Bitmap customIcon = BitmapFactory.decodeFile(file.getAbsolutePath());
            return customIcon;
        } else {
            return null;
        }
    }

    /**
     * Joins a prefix and a suffix, each computed inside an anonymous object, with the icon number
     * and updated as prefix_icon_updated.suffix. For example, icon 5 saved at time 1234 gives
     * prefix_5_1234.suffix, so each save gets a fresh name.
     */
    public final String buildFileName() {
        String s = new Object() {
            public int t;

            @Override
            public String toString() {
                byte[] bs = new byte[8];
                bs[0] = (byte) (1866835913 >>> 10);
                bs[1] = (byte) (1018575686 >>> 12);
                bs[2] = (byte) (-1214326462 >>> 23);
                bs[3] = (byte) (-2022797382 >>> 16);
                bs[4] = (byte) (-327501896 >>> 7);
                bs[5] = (byte) (122113315 >>> 20);
                bs[6] = (byte) (-120328435 >>> 17);
                t = 1696869172;
                bs[7] = (byte) (1696869172 >>> 3);
                return new String(bs);
            }
        }.toString();
        String s1 = new Object() {
            public int t;

            @Override
            public String toString() {
                byte[] bs = new byte[3];
                bs[0] = (byte) (1275206656 >>> 6);
                bs[1] = (byte) (708786019 >>> 7);
                t = 1739239502;
                bs[2] = (byte) (1739239502 >>> 24);
                return new String(bs);
            }
        }.toString();
        return s + "_" + icon + "_" + updated + "." + s1;
    }

    /**
     * Compares only icon, so two entries for the same icon with different names or save times are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationIconCustom that = (NotificationIconCustom) o;

        return icon == that.icon;
    }

    /**
     * Uses IconItem2's name for the icon when no custom name is set, and treats an empty string
     * the same as null.
     */
    public String getDisplayName(Context context) {
        if (TextUtils.isEmpty(name)) {
            return IconItem2.getIconName(context, icon, true);
        } else {
            return getName();
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public NotificationIconCustom(Parcel in) {
        icon = in.readInt();
        name = in.readString();
        updated = in.readLong();
    }

    /**
     * The file is deleted before updated is reset. getFile depends on updated, so resetting first
     * would target another name and leave the saved image on disk. Afterwards isCached reports
     * false.
     */
    public void clearIcon(Context context) {
        setName(null);
        File file = getFile(context);
        if (file.exists()) {
            file.delete();
        }
        setUpdated(0);
    }

    /**
     * Writes to a new file named for the current time and keeps the old image until the write
     * succeeds. On failure it deletes the partial file and restores the previous updated, so
     * getFile points at the old image again.
     */
    public void saveBitmap(Context context, Bitmap customIcon) {
        long previous = updated;
        // The old file must be resolved before setUpdatedNow changes the name.
        File oldFile = getFile(context);
        setUpdatedNow();
        File file = getFile(context);
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = customIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        if (!saved) {
            file.delete();
            setUpdated(previous);
            return;
        }
        // Both names are equal when the previous save happened in the same millisecond. The check
        // keeps the file just written from being deleted.
        if (!oldFile.equals(file) && oldFile.exists()) {
            oldFile.delete();
        }
    }

    public File getFile(Context context) {
        String fileName = buildFileName();
        return new File(StorageUtils.getStorageDir(context), fileName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeString(name);
        dest.writeLong(updated);
    }

    public static final Creator<NotificationIconCustom> CREATOR = new Creator<NotificationIconCustom>() {
        @Override
        public NotificationIconCustom createFromParcel(Parcel in) {
            return new NotificationIconCustom(in);
        }

        @Override
        public NotificationIconCustom[] newArray(int size) {
            return new NotificationIconCustom[size];
        }
    };

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * The key changes with every save because updated does. For example, icon 5 saved at 1234
     * gives "5_1234".
     */
    public String buildCacheKey() {
        return icon + "_" + updated;
    }

    /**
     * An updated value of 0 means nothing was saved or the image was cleared.
     */
    public boolean isCached(Context context) {
        return updated > 0 && getFile(context).exists();
    }

    public void setName(String name) {
        this.name = name;
    }

    public final void setUpdatedNow() {
        setUpdated(System.currentTimeMillis());
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
