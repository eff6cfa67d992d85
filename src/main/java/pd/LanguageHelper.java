package pd;

import android.content.Context;

import unnamed.CommonHelper;

/** The language the app shows its texts in. */
public final class LanguageHelper {

    private static final LanguageHelper INSTANCE = new LanguageHelper();

    private LanguageHelper() {
    }

    public static LanguageHelper getInstance() {
        return INSTANCE;
    }

    /** The app's language code: the one the user chose, else the phone's. */
    public String getLanguage(Context context) {
        return CommonHelper.getLanguage(context);
    }

    /** A language code the code keeps hidden under an index; hidden strings are not in this build, so none (null). */
    public static String toCode(int index) {
        return null;
    }
}
