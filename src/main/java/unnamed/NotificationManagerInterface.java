package unnamed;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the notification side channel; NotificationManagerProxy is its client side.
 */
public interface NotificationManagerInterface extends IInterface {
    String DESCRIPTOR = "android.support.v4.app.INotificationSideChannel";

    void notify(String pkg, int id, String tag, Notification notification) throws RemoteException;
}
