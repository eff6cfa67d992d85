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
 */
public final class MultiCallback implements BitmapDecodeCallbacks, LongListener, CompletionCallback, HttpFailureCallback, SelectionCallback, OnApplyWindowInsetsListener, OnUserEarnedRewardListener, OnPaidEventListener, OnFailureListener, OnSuccessListener, OnChartValueSelectedListener, DurationListener {
    public final int mode;
    public final Object first;
    public final Object second;

    /**
     * Mode 11 gets a ConcurrentHashMap and a ReferenceQueue; every other mode gets two plain
     * HashMaps.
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

    public MultiCallback(Object first, Object second, boolean z, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * Takes second before first, the reverse of the four-argument constructor.
     */
    public MultiCallback(int mode, Object second, Object first) {
        this.mode = mode;
        this.second = second;
        this.first = first;
    }

    /**
     * Mode 12: first is a scratch Rect reused on every insets pass.
     */
    public MultiCallback(androidx.viewpager.widget.ViewPager cardRecycler) {
        this.mode = 12;
        this.second = cardRecycler;
        this.first = new Rect();
    }

    @Override
    public void onFailure(Call httpCall, IOException iOException) {
        RequestListener requestListener = ((RemoteRequest) this.second).listener;
        // A missing listener is tolerated; otherwise it must be a ResultNotifier and is told the
        // request failed.
        if (requestListener != null) {
            ((ResultNotifier) requestListener).notifyResult(false);
        }
    }

    @Override
    public void onLoadFailed(Exception e) {
        DataSourceGenerator generator = (DataSourceGenerator) this.second;
        LoadRequest request = (LoadRequest) this.first;
        LoadRequest active = generator.activeRequest;
        // Reported only while this request is still the generator's active one, so callbacks from
        // a superseded request are dropped.
        if (active != null && active == request) {
            generator.callback.onFetcherFailed(generator.originalKey, e, request.fetcher, request.fetcher.getDataSource());
        }
    }

    @Override
    public void onDataReady(Object data) {
        DataSourceGenerator generator = (DataSourceGenerator) this.second;
        LoadRequest request = (LoadRequest) this.first;
        LoadRequest active = generator.activeRequest;
        // Same staleness check as onLoadFailed.
        if (active != null && active == request) {
            CachePolicy cachePolicy = generator.helper.cachePolicy;
            // Cacheable data is stored first and the load is rescheduled.
            if (data != null && cachePolicy.isCacheable(request.fetcher.getDataSource())) {
                // The data is parked in pendingData before rescheduling. Null data never takes
                // this path and goes straight to onFetcherReady.
                generator.pendingData = data;
                generator.callback.reschedule(2);
                return;
            }
            generator.callback.onFetcherReady(request.sourceKey, data, request.fetcher, request.fetcher.getDataSource(), generator.originalKey);
        }
    }

    @Override
    public void onValue(long value) {
        // Modes 1, 2, 4 and 19 store the picked time on their editor and redraw it. Any other mode
        // forwards the time together with the checkbox state.
        switch (this.mode) {
            case 1: {
                DateTimeEditor editor = (DateTimeEditor) ((EditorHolder) this.second).editor;
                editor.dateTime = value;
                ((TextView) ((View) this.first).findViewById(R.id.textViewDateTime)).setText(UiUtils.formatDateTime(editor.getContext(), editor.dateTime));
                return;
            }
            case 2: {
                DateTimeSelector selector = (DateTimeSelector) ((EditorHolder) this.second).editor;
                selector.dateTime = value;
                selector.refreshView((View) this.first);
                return;
            }
            case 4: {
                DateTimeInput input = (DateTimeInput) ((EditorHolder) this.second).editor;
                input.dateTime = value;
                ((TextView) ((View) this.first).findViewById(R.id.textViewDateTime)).setText(UiUtils.formatDateTime(input.getContext(), input.dateTime));
                return;
            }
            case 19: {
                WorkoutDateTimeEditor editor = (WorkoutDateTimeEditor) ((EditorReference) this.second).editor;
                editor.dateTime = value;
                ((TextView) ((View) this.first).findViewById(R.id.textViewDateTime)).setText(UiUtils.formatDateTime(editor.getContext(), editor.dateTime));
                return;
            }
            default:
                ((CheckedTimeListener) this.first).onTimeChecked(value, ((AppCompatCheckBox) this.second).isChecked());
                return;
        }
    }

    @Override
    public void refresh() {
        RecyclableInputStream stream = (RecyclableInputStream) this.first;
        synchronized (stream) {
            // Runs under the stream's own lock. markLimit becomes the current buffer size, e.g.
            // 65536 for a 64 KiB buffer.
            stream.markLimit = stream.buffer.length;
        }
    }

    @Override
    public void onDecodeComplete(Bitmap bitmap, BitmapRecycler recycler) {
        try {
            IOException exception = ((ErrorTrackingStream) this.second).exception;
            if (exception != null) {
                // A bitmap decoded from a stream that hit an IOException goes back to the recycler
                // before the error is rethrown, so the caller never receives it.
                if (bitmap != null) {
                    recycler.recycle(bitmap);
                }
                throw exception;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        androidx.viewpager.widget.ViewPager cardRecycler = (androidx.viewpager.widget.ViewPager) this.second;
        WindowInsetsCompat windowInsetsCompatOnApplyWindowInsets = ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
        // Insets consumed by the view itself are returned as is, and the children get none.
        if (windowInsetsCompatOnApplyWindowInsets.isConsumed()) {
            return windowInsetsCompatOnApplyWindowInsets;
        }
        Rect rect = (Rect) this.first;
        rect.left = windowInsetsCompatOnApplyWindowInsets.getSystemWindowInsetLeft();
        rect.top = windowInsetsCompatOnApplyWindowInsets.getSystemWindowInsetTop();
        rect.right = windowInsetsCompatOnApplyWindowInsets.getSystemWindowInsetRight();
        rect.bottom = windowInsetsCompatOnApplyWindowInsets.getSystemWindowInsetBottom();
        int childCount = cardRecycler.getChildCount();
        // Every child sees the full insets, and each side keeps the smallest value any child
        // leaves. For example, top 80 with children returning 80 and 0 ends as 0.
        for (int i2 = 0; i2 < childCount; i2++) {
            WindowInsetsCompat windowInsetsCompatDispatchApplyWindowInsets = ViewCompat.dispatchApplyWindowInsets(cardRecycler.getChildAt(i2), windowInsetsCompatOnApplyWindowInsets);
            rect.left = Math.min(windowInsetsCompatDispatchApplyWindowInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(windowInsetsCompatDispatchApplyWindowInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(windowInsetsCompatDispatchApplyWindowInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(windowInsetsCompatDispatchApplyWindowInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return windowInsetsCompatOnApplyWindowInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void onFailure(Exception exc) {
        // Mode 16 posts the error to the settings screen. Other modes clear every pending message
        // and callback on the handler, then run the weather task at once.
        Handler handler = (Handler) this.first;
        switch (this.mode) {
            case 16:
                handler.post(new UiTask((SettingsActivity) this.second, exc, 19));
                return;
            default:
                handler.removeCallbacksAndMessages(null);
                ((LocationWeatherTask) this.second).run();
                return;
        }
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdRunnable adRunnable = (AdRunnable) this.first;
        // adRunnable may be null; the ad time and the cleared pending ad are recorded either way.
        if (adRunnable != null) {
            adRunnable.run();
        }
        ApplicationMC.lastAdTime = System.currentTimeMillis();
        ((AdSession) this.second).adState.pendingAd = null;
    }

    @Override
    public void onSuccess(Object obj) {
        Location location = (Location) obj;
        // A null location changes nothing, so pending handler work stays queued. A real location
        // cancels that work before dispatch.
        if (location != null) {
            ((Handler) this.first).removeCallbacksAndMessages(null);
            ((CallbackDispatcher3) this.second).onResult(location);
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Mode 13 handles the rewarded interstitial and other modes the rewarded ad. Both stamp
        // the reward time and drop the used ad.
        switch (this.mode) {
            case 13: {
                AdHolder adHolder = (AdHolder) this.second;
                ((SleepNotificationHandler) this.first).onResult(rewardItem.getAmount(), rewardItem.getType());
                adHolder.lastRewardTime = System.currentTimeMillis();
                adHolder.rewardedInterstitialAd = null;
                return;
            }
            default: {
                RewardedAdCallback rewardedAdCallback = (RewardedAdCallback) this.second;
                ((AdRunnable) this.first).run();
                AdHolder adHolder = rewardedAdCallback.adHolder;
                adHolder.lastRewardTime = System.currentTimeMillis();
                adHolder.rewardedAd = null;
                return;
            }
        }
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        WorkoutDetailsActivity activity = (WorkoutDetailsActivity) this.first;
        // Only entries carrying ChartMarkerData show a marker. Original-time mode formats against
        // 0, otherwise against the workout start.
        if (entry.getData() instanceof ChartMarkerData) {
            ChartMarkerData markerData = (ChartMarkerData) entry.getData();
            boolean originalTime = UserPreferences.getInstance(activity).isWorkoutOriginalTimeMode();
            WorkoutDetailsActivity target = (WorkoutDetailsActivity) this.second;
            if (originalTime) {
                target.showMarkerText(0, markerData.format(activity, 0L));
                return;
            }
            target.showMarkerText(0, markerData.format(activity, target.workout.getStartDateTime()));
        }
    }

    /** The seconds picker (TimePickerSecondsDialog) reports its pick here. */
    @Override
    public void onDurationSet(int hours, int minutes, int seconds) {
        onTimeSet(hours, minutes, seconds);
    }

    @Override
    public void onTimeSet(int hours, int minutes, int seconds) {
        // Timers shorter than 10 seconds fall back to 10 seconds.
        int timer = 10;
        // For example, a total of 7 becomes 10 while 45 stays 45. Modes 7 to 10 save to
        // UserPreferences; 21 to 23 and the default set WorkoutNewActivity fields.
        switch (this.mode) {
            case 7: {
                EditText text = (EditText) this.first;
                Context context = ((TimerPreferenceListener) this.second).context;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, R.string.workout_assistance_timer_low_warning, 0).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, context.getApplicationContext()));
                // The tag holds the stored seconds as an Integer beside the formatted text.
                text.setTag(Integer.valueOf(timer));
                UserPreferences.getInstance(context.getApplicationContext()).setAssistanceWorkTimer(timer);
                return;
            }
            case 8: {
                EditText text = (EditText) this.first;
                Context context = ((TimerPreferenceListener) this.second).context;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    Toast.makeText(context, R.string.workout_assistance_timer_low_warning, 0).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, context.getApplicationContext()));
                text.setTag(Integer.valueOf(timer));
                UserPreferences.getInstance(context.getApplicationContext()).setAssistanceRestTimer(timer);
                return;
            }
            case 9: {
                EditText text = (EditText) this.first;
                Context context = ((TimerPreferenceListener) this.second).context;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    Toast.makeText(context, R.string.workout_assistance_timer_low_warning, 0).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, context.getApplicationContext()));
                text.setTag(Integer.valueOf(timer));
                UserPreferences.getInstance(context.getApplicationContext()).setAssistanceIntervalTimer(timer);
                return;
            }
            case 10: {
                EditText text = (EditText) this.first;
                Context context = ((TimerPreferenceListener) this.second).context;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    Toast.makeText(context, R.string.workout_assistance_timer_low_warning, 0).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, context.getApplicationContext()));
                text.setTag(Integer.valueOf(timer));
                UserPreferences.getInstance(context.getApplicationContext()).setAssistanceCooldownTimer(timer);
                return;
            }
            case 21: {
                EditText text = (EditText) this.first;
                WorkoutNewActivity activity = ((TimePickerClickListener) this.second).activity;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    Toast.makeText(activity, R.string.workout_assistance_timer_low_warning, 0).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, activity.getApplicationContext()));
                text.setTag(Integer.valueOf(timer));
                activity.workTimer = timer;
                return;
            }
            case 22: {
                EditText text = (EditText) this.first;
                WorkoutNewActivity activity = ((TimePickerClickListener) this.second).activity;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    Toast.makeText(activity, R.string.workout_assistance_timer_low_warning, 0).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, activity.getApplicationContext()));
                text.setTag(Integer.valueOf(timer));
                activity.restTimer = timer;
                return;
            }
            case 23: {
                EditText text = (EditText) this.first;
                WorkoutNewActivity activity = ((TimePickerClickListener) this.second).activity;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    Toast.makeText(activity, R.string.workout_assistance_timer_low_warning, 0).show();
                } else {
                    timer = total;
                }
                text.setText(CommonHelper.formatSeconds(timer, activity.getApplicationContext()));
                text.setTag(Integer.valueOf(timer));
                activity.intervalTimer = timer;
                return;
            }
            default: {
                EditText text = (EditText) this.first;
                WorkoutNewActivity activity = ((TimePickerClickListener) this.second).activity;
                int total = TimeMath.multiplyAdd(minutes, 60, hours * 3600, seconds);
                if (total < 10) {
                    Toast.makeText(activity, R.string.workout_assistance_timer_low_warning, 0).show();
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

    @Override
    public void onResponse(Call httpCall, Response httpResponse) {
        // Any exception while reading or handling the response is swallowed, and the target gets
        // nothing.
        try {
            // The body is turned back into bytes with the platform default charset.
            String body = httpResponse.body().string();
            RemoteRequest request = (RemoteRequest) this.second;
            byte[] bytes = body.getBytes();
            ResponseTarget target = (ResponseTarget) this.first;
            request.handleResponse(bytes, target);
        } catch (Exception unused) {
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
