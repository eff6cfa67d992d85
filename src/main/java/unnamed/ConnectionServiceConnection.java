package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The binding to the official app's connection service (MiFitConnectionHelper.bindConnectionService).
 * The binding itself keeps that service running, so a connection needs no work; when the binding
 * dies (the other app was updated or its process went away) it is dropped and made again.
 * kind tells which of the helper's bindings this is (0: the connection service).
 */
public final class ConnectionServiceConnection implements ServiceConnection {
    public final Context context;
    public final int kind;

    public ConnectionServiceConnection(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onBindingDied(ComponentName name) {
        try {
            context.unbindService(this);
        } catch (Exception e) {
        }
        MiFitConnectionHelper.bindConnectionService(context);
    }
}
