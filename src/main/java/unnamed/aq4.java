/*
 * Record for one connected client, holding its package name, pid, uid, callbacks and a map e. When
 * the client's binder dies, it posts an ActionRunnable4 with code 25 to the service's x.
 */
package unnamed;

import android.os.IBinder;

import java.util.HashMap;

public final class aq4 implements IBinder.DeathRecipient {
    public zp4.a f;
    public final zp4 g;
    public final HashMap e;
    public final String a;
    public final int b;
    public final int c;
    public final sq4 d;

    public aq4(zp4 service, String packageName, int pid, int uid, tq4 callbacks) {
        this.g = service;
        this.e = new HashMap();
        this.a = packageName;
        this.b = pid;
        this.c = uid;
        new dr4(packageName, pid, uid);
        this.d = callbacks;
    }

    @Override
    public final void binderDied() {
        this.g.x.post(new ActionRunnable4(this, 25));
    }
}
