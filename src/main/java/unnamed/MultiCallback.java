/*
 * Serves as the callback for time pickers, duration pickers, Play Services task results and paid
 * ad events, and a mode switch inside each callback picks its behaviour. Each callback casts first
 * and second to the types it expects, so the constructor that created the object must have stored
 * matching objects for that mode. A mismatch shows up as a ClassCastException at the cast.
 * onPaidEvent and onSuccess have no switch and act the same for every mode.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;
import com.mc.miband1.ui.workouts.WorkoutNewActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;

/**
 * One class serves many callback interfaces. The mode and the constructor used decide what first
 * and second hold, and each callback casts them to the types it expects.
 * Modes the app creates: 1, 2 and 4 (time span picks), 6 and 11 (plain holders), 14 (paid ad
 * events), 16 to 18 (location and settings results) and 21 to 24 (workout timers). The Glide,
 * HTTP, insets, reward and chart callbacks of modes nothing creates were dropped.
 */
public final class MultiCallback implements LongListener, OnPaidEventListener, OnFailureListener, OnSuccessListener, DurationListener {
    public final int mode;
    public final Object first;
    public final Object second;

    /**
     * Mode 11 starts with a ConcurrentHashMap in first and a ReferenceQueue in second; every other
     * mode gets two empty HashMaps.
     */
    public MultiCallback(int mode) {
        this.mode = mode;
        switch (mode) {
            case 11:
                this.first = new ConcurrentHashMap<>();
                this.second = new ReferenceQueue<>();
                return;
            default:
                this.first = new HashMap<>();
                this.second = new HashMap<>();
                return;
        }
    }

    /**
     * The boolean is ignored; only the two objects and the mode are kept.
     */
    public MultiCallback(Object first, Object second, boolean z, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * This constructor takes second before first, so passing the arguments in the other order
     * swaps what each callback casts.
     */
    public MultiCallback(int mode, Object second, Object first) {
        this.mode = mode;
        this.second = second;
        this.first = first;
    }

    /**
     * Fixes the mode at 12, with the ViewPager in second and a fresh Rect in first.
     */
    public MultiCallback(androidx.viewpager.widget.ViewPager cardRecycler) {
        this.mode = 12;
        this.second = cardRecycler;
        this.first = new Rect();
    }

    @Override
    public void onValue(long value) {
        // Modes 1, 2 and 4 store the picked time on the screen of the DispatchClickListener in
        // second (the SpO2 dialog, the value input, the time span page) and redraw it; first is
        // the row holding the time. Modes nothing creates (19 and the checkbox default) were
        // dropped.
        switch (this.mode) {
            case 1: {
                Spo2Dialog editor = (Spo2Dialog) ((DispatchClickListener) this.second).host;
                // The host field is set first, and the row text is then rebuilt from that field,
                // so the two always match.
                editor.startTime = value;
                ((TextView) ((View) this.first).findViewById(R.id.textViewDateTime)).setText(UiUtils.formatDateTime(editor.getContext(), editor.startTime));
                return;
            }
            case 2: {
                InputHostView selector = (InputHostView) ((DispatchClickListener) this.second).host;
                selector.initialTime = value;
                // Here the host redraws the whole row from its updated initialTime, whereas modes
                // 1 and 4 set a single text view.
                selector.refreshView((View) this.first);
                return;
            }
            case 4: {
                TimeSpanFragment input = (TimeSpanFragment) ((DispatchClickListener) this.second).host;
                input.startTime = value;
                ((TextView) ((View) this.first).findViewById(R.id.textViewDateTime)).setText(UiUtils.formatDateTime(input.getContext(), input.startTime));
                return;
            }
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // Every mode that reaches onFailure must hold a Handler in first.
        Handler handler = (Handler) this.first;
        switch (this.mode) {
            case 16:
                // Mode 16 reports the exception on the settings screen by posting a UiTask built
                // with it on the handler.
                handler.post(new UiTask((SettingsActivity) this.second, exc, 19));
                return;
            default:
                // Passing null removes every pending callback and message on this handler, so
                // anything scheduled is dropped before the LocationWeatherTask runs at once on the
                // calling thread.
                handler.removeCallbacksAndMessages(null);
                ((LocationWeatherTask) this.second).run();
                return;
        }
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // first may be null, in which case only the timestamp update and the ad reset happen.
        AdRunnable adRunnable = (AdRunnable) this.first;
        if (adRunnable != null) {
            adRunnable.run();
        }
        // A shared static timestamp, written on every paid event whatever the mode.
        ApplicationMC.lastAdTime = System.currentTimeMillis();
        ((InterstitialLoadListener) this.second).adHolder.interstitialAd = null;
    }

    @Override
    public void onSuccess(Object obj) {
        Location location = (Location) obj;
        // A null location changes nothing, so whatever is still queued on the handler stays
        // scheduled.
        if (location != null) {
            ((Handler) this.first).removeCallbacksAndMessages(null);
            ((CallbackDispatcher3) this.second).onResult(location);
        }
    }

    /** The seconds picker (TimePickerSecondsDialog) reports its pick here. */
    @Override
    public void onDurationSet(int hours, int minutes, int seconds) {
        // Sends the duration picker's result through the same clamping and storage as onTimeSet.
        onTimeSet(hours, minutes, seconds);
    }

    public void onTimeSet(int hours, int minutes, int seconds) {
        // Timers shorter than 10 seconds fall back to 10 seconds.
        int timer = 10;
        // For example, a total of 7 becomes 10 while 45 stays 45. Modes 21 to 23 and the default
        // set WorkoutNewActivity fields (the UserPreferences modes 7 to 10 had no creator).
        switch (this.mode) {
            case 21: {
                EditText text = (EditText) this.first;
                WorkoutNewActivity activity = ((TimePickerClickListener) this.second).activity;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    // A short pick shows a warning but still stores 10 instead of rejecting the
                    // entry.
                    Toast.makeText(activity, R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, activity.getApplicationContext()));
                // The tag holds the same seconds as the activity field, while the text shows them
                // formatted.
                text.setTag(Integer.valueOf(timer));
                // Mode 21 stores the result in workTimer.
                activity.workTimer = timer;
                return;
            }
            case 22: {
                EditText text = (EditText) this.first;
                WorkoutNewActivity activity = ((TimePickerClickListener) this.second).activity;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    Toast.makeText(activity, R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, activity.getApplicationContext()));
                text.setTag(Integer.valueOf(timer));
                // Same steps as mode 21, but the result goes to restTimer.
                activity.restTimer = timer;
                return;
            }
            case 23: {
                EditText text = (EditText) this.first;
                WorkoutNewActivity activity = ((TimePickerClickListener) this.second).activity;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    Toast.makeText(activity, R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, activity.getApplicationContext()));
                text.setTag(Integer.valueOf(timer));
                // Same steps as mode 21, but the result goes to intervalTimer.
                activity.intervalTimer = timer;
                return;
            }
            // Any mode other than 21 to 23 lands here, so it overwrites cooldownTimer.
            default: {
                EditText text = (EditText) this.first;
                WorkoutNewActivity activity = ((TimePickerClickListener) this.second).activity;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    Toast.makeText(activity, R.string.workout_assistance_timer_low_warning, Toast.LENGTH_SHORT).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, activity.getApplicationContext()));
                text.setTag(Integer.valueOf(timer));
                activity.cooldownTimer = timer;
                return;
            }
        }
    }

}
