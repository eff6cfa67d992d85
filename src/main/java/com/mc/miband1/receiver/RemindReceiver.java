/*
 * Handles reminder broadcasts by making sure the band service is running. It then does the work
 * for the intent's type on a new thread, holding a wake lock. The service counts as ready when
 * BLEManager.instance exists and BaseService appears among the running services. When it is not
 * ready, only some types launch the service and carry on, while the rest are dropped.
 */
package com.mc.miband1.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.bluetooth.BaseService;

import java.util.Iterator;

import unnamed.CommonHelper;
import unnamed.ReminderActionTask;
import unnamed.WakeLockHelper;

public class RemindReceiver extends BroadcastReceiver {

    public static final int TYPE_NONE = 0;

    public static boolean isServiceRunning(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService("activity");
        if (manager != null) {
            // Scans the running services until one's class name equals BaseService. Null entries
            // are skipped, and the method returns false once the list runs out.
            Iterator<ActivityManager.RunningServiceInfo> iterator = manager.getRunningServices(Integer.MAX_VALUE)
                    .iterator();
            ActivityManager.RunningServiceInfo service;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
                service = iterator.next();
            } while (service == null || service.service == null
                    || !BaseService.class.getName().equals(service.service.getClassName()));
        }

        return true;
    }

    /** True when the band service runs and its connection manager is up. */
    public static boolean isServiceReady(Context ctx) {
        return BLEManager.instance != null && isServiceRunning(ctx);
    }

    @Override
    public final void onReceive(final Context context, final Intent intentdata) {
        if (CommonHelper.isExternalIntent(intentdata) || ApplicationMC.exiting) {
            return;
        }
        final int type = intentdata.getIntExtra("type", -100);
        // For type 2 with the service down, the only action is to launch the service; no task runs
        // for that broadcast.
        if (type == 2 && (BLEManager.instance == null || !isServiceRunning(context))) {
            BaseService.launch(context, (Intent) null);
            return;
        }
        boolean tmpf = true;
        if (isServiceReady(context)) {
            tmpf = false;
        } else if ((type < 7000 || type >= 8000) && (type < 6000 || type >= 7000) && type != 56) {
            return;
        } else {
            BaseService.launch(context, (Intent) null);
            tmpf = true;
        }

        WakeLockHelper.acquireWakeLock(context);
        // Tells the task whether this receiver had to launch the service itself.
        final boolean startedFromReceiver = tmpf;
        (new Thread(new ReminderActionTask(this, startedFromReceiver, context, type, intentdata))).start();
    }
}
