/*
 * Binder stub that attaches itself as its own local interface under a fixed descriptor and handles
 * one call code. Code 1 checks the interface token, reads and discards an int, and calls onInvoke.
 * The interface-descriptor query, IBinder.INTERFACE_TRANSACTION, is answered with DESCRIPTOR, and
 * all other codes go to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements IInterface {

    public static final String DESCRIPTOR;

    static {
        DESCRIPTOR = new ExportType(11).toString();
    }

    public RemoteServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public abstract void onInvoke();

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = DESCRIPTOR;
        switch (code) {
            case 1:
                // enforceInterface rejects a parcel whose token does not match DESCRIPTOR before
                // anything is read.
                data.enforceInterface(descriptor);
                data.readInt();
                onInvoke();
                reply.writeNoException();
                return true;
            case 1598968902:
                reply.writeString(descriptor);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
