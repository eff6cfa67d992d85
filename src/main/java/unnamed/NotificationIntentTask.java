package unnamed;

import android.content.Intent;

import com.mc.miband1.NotificationService50;

/**
 * Work that the notification listener's receiver hands to a thread for one of the app's
 * broadcasts, picked by kind: 0 clears the phone notifications of the package the intent names,
 * 1 hands that package's notifications (all of them with no package) to the normal handling again.
 * The package travels under the extra the app's other notification intents use.
 */
public final class NotificationIntentTask implements Runnable {
    public final DispatchReceiver receiver;
    public final Intent intent;
    public final int kind;

    public NotificationIntentTask(DispatchReceiver receiver, Intent intent, int kind) {
        this.receiver = receiver;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NotificationService50 service = (NotificationService50) receiver.target;
        String packageName = intent.getStringExtra("98945144-efa2-416f-81bd-f51f4477a562");
        if (kind == 0) {
            service.cancelByPackage(packageName, null);
        } else {
            service.resendNotifications(packageName);
        }
    }
}
