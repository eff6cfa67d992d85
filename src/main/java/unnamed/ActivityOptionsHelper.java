/*
 * Sets the share-identity flag on a given ActivityOptions, on or off as requested.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {

    public static void applyShareIdentity(ActivityOptions activityOptions, boolean enable) {
        activityOptions.setShareIdentityEnabled(enable);
    }
}
