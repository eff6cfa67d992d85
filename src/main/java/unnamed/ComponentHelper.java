package unnamed;

import android.app.Activity;
import android.content.Context;

import com.joaomgcd.taskerpluginlibrary.extensions.PublicKt;

/** Tells Tasker that one of the app's plugin events happened, so it queries that event's condition. */
public final class ComponentHelper {

    private ComponentHelper() {
    }

    /**
     * Asks Tasker (Locale plugin API) to query the event whose configuration screen is eventActivity,
     * with the pass-through message id the plug-in library's condition receiver needs to answer an
     * event as satisfied.
     */
    @SuppressWarnings("unchecked")
    public static void notifyEvent(Context context, Class<?> eventActivity) {
        PublicKt.requestQuery((Class<Activity>) eventActivity, context, null);
    }
}
