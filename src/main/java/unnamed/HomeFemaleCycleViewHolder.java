package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.mc.miband1.model.UserPreferences;

import java.lang.ref.WeakReference;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

/**
 * Home card of the menstrual cycle. A tap opens the cycle screen (menu action 50); each bind
 * works out the cycle from the logged periods and the preferences off the main thread and shows it (TaskRunnable 17).
 */
public class HomeFemaleCycleViewHolder extends HomeAdapter.BaseHolder {

    /** The short date of the period days shown on the card. */
    public final DateTimeFormatter dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);

    public HomeFemaleCycleViewHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    /** color with its alpha set to the given share (0 to 1) of full opacity. */
    public static int withAlpha(float alpha, int color) {
        return Color.argb(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** dp in pixels for the card's screen. */
    public final int dp(int dp) {
        return Math.round(dp * this.itemView.getResources().getDisplayMetrics().density);
    }

    /** The card was filled: what waits for it runs. */
    public final void refresh() {
        runPendingInBackground();
    }

    @Override
    public final void bind() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        animateClick(this.itemView, new HomeCardAction(this, 50));
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserPreferences prefs = UserPreferences.getInstance(context);
                if (prefs == null) {
                    return;
                }
                CycleInfo info = CyclePredictor.predictHome(prefs, java.time.LocalDate.now());
                if (info.valid) {
                    mainHandler.post(new TaskRunnable(17, HomeFemaleCycleViewHolder.this, info));
                }
            }
        }).start();
    }
}
