/*
 * Binder client proxy that sends notify calls to the object held in remote, which must be set
 * before any call.
 */
package unnamed;

import android.app.Notification;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NotificationManagerProxy implements NotificationManagerInterface {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void notify(String pkg, int id, String tag, Notification notification) throws RemoteException {
        // The interface token comes first, then the arguments in the order the receiving side
        // reads them. Code 1 is sent one-way with no reply parcel, so the call does not wait. A
        // false from transact becomes a RemoteException, and the parcel is recycled in finally
        // even when that happens.
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(NotificationManagerInterface.DESCRIPTOR);
            data.writeString(pkg);
            data.writeInt(id);
            data.writeString(tag);
            data.writeTypedObject(notification, 0);
            boolean status = remote.transact(1, data, null, 1/*FLAG_ONEWAY*/);
            if (!status) {
                throw new RemoteException("Method notify is unimplemented.");
            }
        } finally {
            data.recycle();
        }
    }

}
