/*
 * Countdown timer stored as an Application entry. time is a duration in seconds; startTimer turns
 * it into an absolute deadline in nextTime, and isDisabled raises the inherited disabled flag once
 * that deadline has passed. getTimerForButton picks the configured Timer for a button or slot id
 * out of UserPreferences. The Parcel methods extend the base class's layout with time and
 * nextTime.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

import com.mc.miband1.R;

import androidx.core.content.ContextCompat;

import java.util.Date;

public class Timer extends Application {
    /**
     * Ids accepted by getTimerForButton; the music ids ending in 2 have no branch there and fall
     * back to the quick timer.
     */
    public static final int TIMER_QUICK = 0;
    public static final int TIMER_BUTTON1 = 1;
    public static final int TIMER_BUTTON2 = 2;
    public static final int TIMER_BUTTON3 = 3;
    public static final int TIMER_LIFT = 4;
    public static final int TIMER_LIFT2 = 5;
    public static final int TIMER_LIFT3 = 6;

    public static final int TIMER_MUSIC_PLAY = 10;
    public static final int TIMER_MUSIC_PLAY2 = 20;
    public static final int TIMER_MUSIC_NEXT = 11;
    public static final int TIMER_MUSIC_NEXT2 = 21;
    public static final int TIMER_MUSIC_PREVIOUS = 12;
    public static final int TIMER_MUSIC_PREVIOUS2 = 22;
    public static final int TIMER_MUSIC_VOLUMEUP = 13;
    public static final int TIMER_MUSIC_VOLUMEUP2 = 23;
    public static final int TIMER_MUSIC_VOLUMEDOWN = 14;
    public static final int TIMER_MUSIC_VOLUMEDOWN2 = 24;

    public static final int TIMER_WORKOUT = 99;

    private static final String TAG = Timer.class.getSimpleName();

    /**
     * Duration in seconds, which startTimer multiplies by 1000; nextTime holds the resulting
     * deadline in epoch millis.
     */
    public int time;
    public long nextTime;

    /**
     * Sets time to 20 seconds and gives the inherited settings fixed starting values.
     */
    public Timer() {
        super("com.mc.miband1", "Timer");
        time = 20;

        mRemindInterval = 0;
        mode_v2 = 0;
        remindMode_v2 = 0;
        vibrateMode = 1;
        flashMode = 1;
        repeat_v2 = 1;
        icon_m2 = -1;
        iconRepeat = 1;
        remindFixed_v2 = 1;
    }

    /**
     * Ids of 1000 and above index the custom button list at id − 1000, so 1003 reads entry 3; any
     * exception there, such as an out-of-range index, returns the quick timer. Smaller ids map to
     * fixed preference slots, the music ids ask their button setting for its timer, and unknown
     * ids get the quick timer.
     */
    public static Timer getTimerForButton(Context context, int button){
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        Timer timer = null;
        if (button >= 1000) {
            try {
                timer = ((ButtonSetting) userPreferences.getButtonSettings().get(button - 1000)).getTimer(context);
            } catch (Exception ex) {
                ex.printStackTrace();
                return userPreferences.getTimerQuick();
            }
        } else {
            if (button == TIMER_BUTTON1) {
                timer = userPreferences.getTimerButton1();
            } else if (button == TIMER_BUTTON2) {
                timer = userPreferences.getTimerButton2();
            } else if (button == TIMER_QUICK) {
                timer = userPreferences.getTimerQuick();
            } else if (button == TIMER_BUTTON3) {
                timer = userPreferences.getTimerButton3();
            } else if (button == TIMER_LIFT) {
                timer = userPreferences.getTimerLift();
            } else if (button == TIMER_LIFT2) {
                timer = userPreferences.getTimerLift2();
            } else if (button == TIMER_LIFT3) {
                timer = userPreferences.getTimerLift3();
            } else if (button == TIMER_WORKOUT) {
                timer = userPreferences.getTimerWorkout();
            } else if (button == TIMER_MUSIC_PLAY) {
                timer = userPreferences.getButtonMusicPlay().getTimer(context);
            } else if (button == TIMER_MUSIC_NEXT) {
                timer = userPreferences.getButtonMusicNext().getTimer(context);
            } else if (button == TIMER_MUSIC_PREVIOUS) {
                timer = userPreferences.getButtonMusicPrevious().getTimer(context);
            } else if (button == TIMER_MUSIC_VOLUMEUP) {
                timer = userPreferences.getButtonMusicVolumeUp().getTimer(context);
            } else if (button == TIMER_MUSIC_VOLUMEDOWN) {
                timer = userPreferences.getButtonMusicVolumeDown().getTimer(context);
            } else
                timer = userPreferences.getTimerQuick();
        }
        return timer;
    }

    public void startTimer(){
        // Example: a time of 20 gives a deadline 20000 ms from now; clearing disabled re-arms the
        // timer.
        nextTime = (new Date()).getTime() + time * 1000;
        disabled = false;
    }

    @Override
    public boolean isDisabled(){
        // Once the deadline is behind the clock, the flag stays true until startTimer runs again;
        // a timer that was never started has nextTime 0 and reads as disabled.
        if(nextTime < (new Date()).getTime())
            disabled = true;
        return disabled;
    }

    public Timer(Context context) {
        this();
        // A null context falls back to the literal name.
        mAppName = context != null ? context.getString(R.string.timer) : "Timer";
    }

    public long getNextTime() {
        return nextTime;
    }

    public int getTime3() {
        return time;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Drawable getIcon(Context context){
        // Returns the same drawable for every timer.
        return ContextCompat.getDrawable(context, R.drawable.reminder_time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then time and nextTime; readFromParcel must read them in the same
        // order.
        super.writeToParcel(dest, flags);
        dest.writeInt(time);
        dest.writeLong(nextTime);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        time = in.readInt();
        nextTime = in.readLong();
    }

    public Timer(Parcel in) {
        // Fills every field from the parcel, base class first.
        readFromParcel(in);
    }

    public static final Creator<Timer> CREATOR = new Creator<Timer>() {
        @Override
        public Timer createFromParcel(Parcel in) {
            return new Timer(in);
        }

        @Override
        public Timer[] newArray(int size) {
            return new Timer[size];
        }
    };

    @Override
    public String toString() {
        return super.toString();
    }
}
