/*
 * Holds one text find/replace rule with a whole-word flag, carried through Gson, export and
 * Parcel. The getters turn a null find or replace into an empty string, so equality and hashing
 * also work on objects whose fields were left null.
 */
package com.mc.miband1.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import serialization.ExportKey;

public class ReplaceText implements Parcelable {
    @ExportKey(name = "a")
    @SerializedName("a")
    public String find;
    @ExportKey(name = "b")
    @SerializedName("b")
    public String replace;

    /**
     * A new rule starts with empty texts and wholeWord switched on.
     */
    public ReplaceText() {
        find = "";
        replace = "";
        wholeWord = true;
    }

    /**
     * Stores "" back into the field, so later direct reads of find also see an empty string
     * instead of null.
     */
    public String getFind() {
        if (find == null)
            find = "";
        return find;
    }

    public String getReplace() {
        if (replace == null)
            replace = "";
        return replace;
    }

    @ExportKey(name = "c")
    @SerializedName("c")
    public boolean wholeWord;

    /**
     * wholeWord plays no part in equality, so two rules that differ only in that flag are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReplaceText)) return false;
        ReplaceText that = (ReplaceText) o;
        return getFind().equals(that.getFind()) && getReplace().equals(that.getReplace());
    }

    @Override
    public int hashCode() {
        // Uses the same two null-safe getters as equals, which keeps equal rules at equal hashes.
        return 31 * getFind().hashCode() + getReplace().hashCode();
    }

    /**
     * Reads in write order; the flag comes back from a single byte, where any nonzero value means
     * true.
     */
    public ReplaceText(Parcel in) {
        find = in.readString();
        replace = in.readString();
        wholeWord = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(find);
        dest.writeString(replace);
        dest.writeByte((byte) (wholeWord ? 1 : 0));
    }

    public static final Creator<ReplaceText> CREATOR = new Creator<ReplaceText>() {
        @Override
        public ReplaceText createFromParcel(Parcel in) {
            return new ReplaceText(in);
        }

        @Override
        public ReplaceText[] newArray(int size) {
            return new ReplaceText[size];
        }
    };

    /**
     * A rule counts as complete only when both texts are non-empty. It reads the fields directly,
     * and TextUtils treats null as empty.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(find) && !TextUtils.isEmpty(replace);
    }

    public void setFind(String find) {
        this.find = find;
    }

    public void setReplace(String replace) {
        this.replace = replace;
    }

    public boolean isWholeWord() {
        return wholeWord;
    }

    public void setWholeWord(boolean wholeWord) {
        this.wholeWord = wholeWord;
    }
}
