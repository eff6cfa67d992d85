/*
 * Turns resource ids into entry names, falling back to fixed text when no name can be found.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Utility to resolve resource IDs to human-readable names.
 */
public class ResourceNameUtils {

    public static String getResourceName(int resId, Context context) {
        try {
            // An id of -1 returns "UNKNOWN" without a lookup; an id the resources cannot resolve
            // returns the id joined with "?" by StringHelper.concat.
            if (resId != -1) {
                return context.getResources().getResourceEntryName(resId);
            }return "UNKNOWN";
        } catch (Exception e) {
            return StringHelper.concat(resId, "?");
        }
    }

    public static String getViewResourceName(View view) {
        try {
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    public static void logCallerLocation() {
        // Index 1 of the stack trace is the method that called this one.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String file = caller.getFileName();
        int line = caller.getLineNumber();
    }
}
