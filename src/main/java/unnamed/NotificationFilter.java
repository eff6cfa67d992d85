package unnamed;

import android.content.Context;

/**
 * The activation check in front of the notification icons builder, answered by FeatureFlags:
 * callers compare the status with the code a key stands for.
 */
public final class NotificationFilter {

    public final int checkStatus(Context context) {
        return FeatureFlags.getInstance().getState(context);
    }

    public static int getStatusCode(int key) {
        return FeatureFlags.code(key);
    }
}
