package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mc.miband1.ui.helper.ISortableItem;

import serialization.ExportKey;

/**
 * The title is stored, parcelled and serialized. The first reply of a list also carries the
 * settings of the AI replies for that list (guidance text, temperature, tone, length, emoji use
 * and language), kept the same way.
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

    /** AI reply options chosen by position in the settings screen's lists; 0 is the default. */
    @SerializedName("o")
    @ExportKey(name = "o")
    private int tone;

    @SerializedName("l")
    @ExportKey(name = "l")
    private int length;

    @SerializedName("e")
    @ExportKey(name = "e")
    private int emojiUse;

    /** Language code of the AI replies; empty for the default. */
    @SerializedName("n")
    @ExportKey(name = "n")
    private String language;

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

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getEmojiUse() {
        return emojiUse;
    }

    public void setEmojiUse(int emojiUse) {
        this.emojiUse = emojiUse;
    }

    public String getLanguage() {
        return language == null ? "" : language;
    }

    public void setLanguage(String language) {
        this.language = language;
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
        dest.writeInt(tone);
        dest.writeInt(length);
        dest.writeInt(emojiUse);
        dest.writeString(language);
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public QuickReply(Parcel in) {
        title = in.readString();
        guidance = in.readString();
        temperature = in.readFloat();
        tone = in.readInt();
        length = in.readInt();
        emojiUse = in.readInt();
        language = in.readString();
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
