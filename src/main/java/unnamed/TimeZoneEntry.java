/*
 * Gson-serialized time zone entry with an id, a label, a short code and an enabled flag, stored
 * under the keys a to d. The getters turn a null label or code into an empty string.
 * isValidTimeZone checks the id against the platform's list of zone ids.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneEntry {
    public static final int MAX_CODE_LENGTH = 3;
    public static final int MAX_LABEL_LENGTH = 30;

    @SerializedName("a")
    private String timeZoneId;

    @SerializedName("b")
    private String label;

    @SerializedName("c")
    private String code;

    @SerializedName("d")
    private boolean enabled;

    public TimeZoneEntry(String timeZoneId, String label, String code, boolean enabled) {
        this.timeZoneId = timeZoneId;
        this.label = label;
        this.code = code;
        this.enabled = enabled;
    }

    /**
     * Defaults enabled to true. When Gson builds an entry through this constructor and the JSON
     * has no "d" key, the entry stays enabled.
     */
    public TimeZoneEntry() {
        this.enabled = true;
    }

    public static String normalizeCode(String input) {
        // Removes spaces, keeps at most MAX_CODE_LENGTH characters and upper-cases the result, so
        // " ab cd" becomes "abcd", then "abc", then "ABC".
        String result = input.replace(" ", "");
        if (result != null) {
            if (result.length() > MAX_CODE_LENGTH) {
                result = result.substring(0, MAX_CODE_LENGTH);
            }
        } else {
            result = "";
        }
        // Locale.ENGLISH keeps the result independent of the device locale, for example avoiding a
        // dotted capital I.
        return result.toUpperCase(Locale.ENGLISH);
    }

    public final String getCode() {
        return code == null ? "" : code;
    }

    public final String getLabel() {
        return label == null ? "" : label;
    }

    public final String getTimeZoneId() {
        return timeZoneId;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isValidTimeZone() {
        if (timeZoneId == null || timeZoneId.isEmpty()) {
            return false;
        }
        // Linear scan over every available id; only an exact, case-sensitive match counts.
        for (String id : TimeZone.getAvailableIDs()) {
            if (id.equals(timeZoneId)) {
                return true;
            }
        }
        return false;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
