package unnamed;

import android.content.Context;
import android.content.Intent;

/** Tells Tasker that one of the app's plugin events happened, so it queries that event's condition. */
public final class ComponentHelper {

    private ComponentHelper() {
    }

    /** Asks Tasker (Locale plugin API) to query the event whose configuration screen is eventActivity. */
    public static void notifyEvent(Context context, Class<?> eventActivity) {
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.REQUEST_QUERY");
        intent.putExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY", eventActivity.getName());
        context.sendBroadcast(intent);
    }
}
