package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mc.miband1.model.CustomAppNotification;
import com.mc.miband1.model.UserPreferences;

/**
 * The receivers of the notification apps page. Kind 0, registered with the system: the test
 * notification reached the app's listener (the latch the test waits on is released); the other
 * actions it is registered for refresh the apps list. Kind 1, the local one: "10001" refreshes the
 * apps list, and a package name picked elsewhere opens the editor for a new rule of that app.
 */
public final class ReceiverAction extends BroadcastReceiver {
    public final NotificationAppsFragment fragment;
    public final int kind;

    public ReceiverAction(NotificationAppsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CommonHelper.isExternalIntent(intent)) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (kind == 0) {
            if ("5e645942-f5af-4d66-a9db-868fa7d7cd3f".equals(action)) {
                if (fragment.notifLatch != null) {
                    fragment.notifLatch.countDown();
                }
                return;
            }
            refreshList();
            return;
        }
        if ("10001".equals(action)) {
            refreshList();
        } else if ("e6f9fcef-fd4f-4c3c-8956-5f93ea93dec9".equals(action)) {
            String packageName = intent.getStringExtra("packageName");
            // A missing or empty package name opens no editor.
            if (TextUtils.isEmpty(packageName) || fragment.getContext() == null) {
                return;
            }
            UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
            Intent editor = BaseActivity3.createAppEditIntent(fragment.getContext(), userPreferences);
            editor.putExtra("isNew", true);
            editor.putExtra("app", userPreferences.putTransientObject(new CustomAppNotification(packageName)));
            fragment.startActivityForResult(editor, 10001);
        }
    }

    /** Rebuilds the apps list on the UI thread, only while the page is attached. */
    private void refreshList() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(fragment::refreshAppsList);
        }
    }
}
