/*
 * Search-and-replace rule holding find and replace text plus whole-word and regex flags. It
 * travels through Gson or ExportKey and through a Parcel. The getters replace a null text with an
 * empty string in place, so equals and hashCode treat null and empty text alike. hasFind reads the
 * field directly and reports false for both.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import serialization.ExportKey;

/**
 * Serialized under the short keys a to d for both Gson and ExportKey. Data written under an old
 * key no longer maps to its field if a key changes.
 */
public class SearchReplaceRule implements Parcelable {
    /**
     * Parcel reading is delegated to a ParcelCreator built with argument 2. writeToParcel below
     * defines the layout that is written.
     */
    public final static Creator<SearchReplaceRule> CREATOR = new ParcelCreator(2);

    @SerializedName("a")
    @ExportKey(name = "a")
    String find;

    @SerializedName("b")
    @ExportKey(name = "b")
    String replace;

    @SerializedName("c")
    @ExportKey(name = "c")
    boolean wholeWord;

    @SerializedName("d")
    @ExportKey(name = "d")
    boolean regex;

    public SearchReplaceRule() {
        find = "";
        replace = "";
        wholeWord = false;
        regex = false;
    }

    /**
     * Null arguments are accepted; they become empty strings at the first getter call.
     */
    public SearchReplaceRule(String find, String replace) {
        this.find = find;
        this.replace = replace;
        this.wholeWord = false;
        this.regex = false;
    }

    public String getFind() {
        // This normalizes the field itself rather than only the returned value, so later reads of
        // the field see an empty string.
        if (find == null) {
            find = "";
        }
        return find;
    }

    public String getReplace() {
        if (replace == null) {
            replace = "";
        }
        return replace;
    }

    public boolean isWholeWord() {
        return wholeWord;
    }

    public boolean isRegex() {
        return regex;
    }

    public boolean hasFind() {
        // A null or empty find text both give false.
        return !TextUtils.isEmpty(find);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SearchReplaceRule)) return false;
        SearchReplaceRule that = (SearchReplaceRule) other;
        // Comparing through the getters makes a rule with a null find text equal to an otherwise
        // identical rule with an empty one.
        return getFind().equals(that.getFind())
                && getReplace().equals(that.getReplace())
                && wholeWord == that.wholeWord
                && regex == that.regex;
    }

    @Override
    public int hashCode() {
        // Hashes through the getters, matching equals.
        int result = getFind().hashCode();
        // For example, find "" and replace "" with both flags false fold to 0, because each step
        // adds 0 to 31 times 0.
        result = 31 * result + getReplace().hashCode();
        result = 31 * result + (wholeWord ? 1 : 0);
        result = 31 * result + (regex ? 1 : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw fields are written, so a null text stays null in the parcel instead of becoming
        // empty.
        dest.writeString(find);
        dest.writeString(replace);
        // Each flag takes one byte, 1 for true and 0 for false, written in the order wholeWord,
        // regex.
        dest.writeByte(wholeWord ? (byte) 1 : (byte) 0);
        dest.writeByte(regex ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves both texts null and both flags false; the getters later turn the nulls into empty
     * strings.
     */
    public SearchReplaceRule(int i) {
    }
}
