/*
 * Schedules StartServiceTask on the main looper after a delay when a broadcast arrives, unless the
 * app is exiting or start-on-boot is switched off. If the app is disabled and the intent is not a
 * package-replaced event, the step database is repaired first. The task is posted only when
 * notification permission is granted.
 */
package com.mc.miband1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.model.UserPreferences;

import unnamed.StartServiceTask;
import unnamed.StepsDbHelper;

public class StartupReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {

        if (ApplicationMC.exiting) {
            return;
        }

        int delayTime = 0;
        UserPreferences instance = UserPreferences.getInstance(context);
        if (instance != null) {
            if (instance.isAppDisabled()
                    && (intent == null || !"android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction()))) {
                // Repair the step database: store the last known count and drop negative entries
                StepsDbHelper stepsDb = StepsDbHelper.getInstance(context);
                context.getSharedPreferences("4f7ba6dc-8bd5-422d-9238-88ade69e2ffc", 0);
                SharedPreferences prefs = context.getSharedPreferences("4f7ba6dc-8bd5-422d-9238-88ade69e2ffc", 0);
                if (!prefs.getBoolean("fae8b826-7c80-4b1a-a8ae-5e5cc8f0e29b", false)) {
                    // While the flag is unset, the last count is stored again, with
                    // Integer.MIN_VALUE and negative counts stored as 0; for example, -5 stores 0.
                    int lastSteps = stepsDb.getLastSteps(-1L);
                    stepsDb.insertSteps(Math.max(0, lastSteps == Integer.MIN_VALUE ? 0 : lastSteps));
                }
                stepsDb.getWritableDatabase().delete("steps", "steps < ?", new String[]{"0"});
                stepsDb.setOffset(0);
                stepsDb.close();
                // Removing the flag makes it read false next time, so the next such run stores the
                // last count again.
                prefs.edit().remove("fae8b826-7c80-4b1a-a8ae-5e5cc8f0e29b").apply();
            }

            if (!instance.isStartOnBoot()) return;
            // The delay setting is in seconds, so 10 becomes 10000 ms. Without preferences, a
            // fixed 5000 ms is used.
            delayTime = instance.getStartupDelay() * 1000;
        } else {
            delayTime = 5000;
        }

        // 0 is PackageManager.PERMISSION_GRANTED, and without that permission nothing is
        // scheduled.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
            try {
                (new Handler(Looper.getMainLooper())).postDelayed(new StartServiceTask(context, 20), (long) delayTime);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
