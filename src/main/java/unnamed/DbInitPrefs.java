/*
 * Keeps one-time boolean flags in the private "dbinit" preferences file: getDbInitFlag reads a key
 * and returns false if it was never set, and setDbInitFlag can only write true.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class DbInitPrefs {

    private static final String PREF_NAME = "dbinit";

    public static boolean getDbInitFlag(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static void setDbInitFlag(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, true);
        editor.apply();
    }
}
