/*
 * Keeps the given activity and fills a DisplayMetrics from its window manager's default display
 * once, at construction; the anchor view is not kept.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

public final class ActivityDisplayInfo implements DisplayInfoProvider {

    public final Activity activity;
    public final DisplayMetrics metrics;

    public ActivityDisplayInfo(Activity activity, View anchor) {
        super();
        this.activity = activity;
        this.metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
    }

}
