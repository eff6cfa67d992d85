package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.mc.miband1.model.UserPreferences;

/**
 * The add-ons licence record check that the main screen runs when it hides the pro views. The
 * record is read from the settings; the names of its fields, of the class that decodes it and the
 * divisors its checksum must meet are hidden in this build. A record that is missing, blank or does
 * not decode ends in fallbackCode(54), the unlicensed code; only a verified record gives the code
 * that addonCode(30) stands for (36). The stage and limit values gate the check's padding steps:
 * stage is never below a limit, so those steps do not run.
 */
public final class IntegrityChecker {

    private static final int UNLICENSED = 0;
    private static final int VERIFIED = 36;

    public int stage;
    public int decoyLimit;
    public int pixelLimit;
    public int earlyLimit;
    public int reflectLimit;
    public int invokeLimit;
    public int parseLimit;
    public int earlyResult = UNLICENSED;
    public int reflectResult = UNLICENSED;
    public int invokeResult = UNLICENSED;
    /** Unknown (hidden) divisors are 0, which fails the checksum test. */
    public final int primaryDivisor = parseCode(CommonHelper.decode(""));
    public final int secondaryDivisor = parseCode(CommonHelper.decode(""));

    public static int fallbackCode(int key) {
        return UNLICENSED;
    }

    public static int addonCode(int key) {
        return key == 30 ? VERIFIED : UNLICENSED;
    }

    public static boolean isBlank(String value) {
        return TextUtils.isEmpty(value) || value.trim().isEmpty();
    }

    public static String holderClassName() {
        return CommonHelper.decode("");
    }

    public static String accessorName() {
        return CommonHelper.decode("");
    }

    public static String decoderName() {
        return CommonHelper.decode("");
    }

    public static String signatureKey() {
        return CommonHelper.decode("");
    }

    /** The settings, which hold the licence record's fields. */
    public final Object loadRecord(Context context) {
        return UserPreferences.getInstance(context);
    }

    public final String readField(Object record, String name) {
        return CommonHelper.getStringField(record, name);
    }

    public final String readSignature(Object record, String key) {
        return CommonHelper.getStringField(record, key);
    }

    /** The decoded record's parts; the separator is hidden, so an unseparated record is one part. */
    public final String[] splitRecord(String decoded) {
        String separator = CommonHelper.decode("");
        if (decoded == null) {
            return new String[0];
        }
        if (separator.isEmpty()) {
            return new String[]{decoded};
        }
        return TextUtils.split(decoded, java.util.regex.Pattern.quote(separator));
    }

    /** A decimal number, or 0 for text that is not one. */
    public final int parseCode(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
