package com.mc.miband1.helper;

import android.content.Context;
import android.content.Intent;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.workouts.WorkoutInfo;

import unnamed.CommonHelper;
import unnamed.WorkoutHelper;

/** What the band's button and the outside triggers do: the workout toggle and stopping the last alert. */
public class ButtonModes {
    /**
     * The button mode that snoozes or stops the wake-up alarm. Which stored mode number means it is
     * not in this build, so no mode matches it.
     */
    public static final int WAKE_UP_ALARM = -1;

    private static final ButtonModes INSTANCE = new ButtonModes();

    public static ButtonModes getInstance() {
        return INSTANCE;
    }

    /** Stops the running workout, or starts one of the user's last workout type. */
    public void toggleWorkout(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        if (prefs == null) {
            return;
        }
        if (prefs.isWorkoutRunning()) {
            WorkoutHelper.stopWorkoutAndWait(context, false);
        } else {
            WorkoutInfo info = prefs.getWorkoutInfo(prefs.getWorkoutType(), true);
            if (info != null) {
                WorkoutHelper.startWorkoutSession(context, info);
            }
        }
    }

    /** Stops the alert that plays on the band, with the rest of its queue. */
    public static void stopLastNotification(Context context) {
        // the running service's queue cancel (ServiceCommandTask 6)
        Intent intent = CommonHelper.createInternalIntent("5533acf8-a035-45c2-bd70-ed7546552523");
        intent.putExtra("force", true);
        CommonHelper.sendInternalBroadcast(context, intent);
    }
}
