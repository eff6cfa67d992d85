/*
 * Provides the calories home-screen widget, following the same flow as the battery widget. A tap
 * broadcasts an ActionCode(7) action back here; onReceive sets the static loading flag, requests a
 * connection check, schedules ActionRunnable7 after 10 seconds and refreshes every instance.
 * onUpdate starts one WidgetUpdateTask thread per widget id with kind 1. buildRemoteViews reads
 * the calorie goal and the four-value breakdown from StepsUtils, computes a percentage and draws
 * an inflated layout with ArcProgress into a bitmap for the RemoteViews.
 */
package com.mc.miband1.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.components.ArcProgress;

import unnamed.ActionCode;
import unnamed.ActionRunnable7;
import unnamed.AppConstants;
import unnamed.BatteryInfo;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;
import unnamed.StepsUtils;
import unnamed.WidgetUpdateTask;

public class CaloriesWidget extends AppWidgetProvider {

    /**
     * Static so it survives across provider objects; it is true only after the tap action.
     */
    public static boolean forceUpdate = false;

    /**
     * Builds the full widget views. A null inflater, null preferences or any exception leaves only
     * the tap intent and the spinner state set.
     */
    public static RemoteViews buildRemoteViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_calories);

        Intent launchIntent = CommonHelper.createIntentForClass(context, CaloriesWidget.class);
        launchIntent.setAction(new ActionCode(7).toString());
        // Request code 105; the battery widget uses 104.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 105, launchIntent, CommonHelper.getPendingIntentFlags());

        views.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);

        if (loading) {
            views.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.progressBarLoading, View.GONE);
        }

        try {
            BatteryInfo.getInstance();
            // The widget theme is read from BatteryInfo, the same source the battery widget uses,
            // so both widgets share one theme.
            int batteryTextColor = BatteryInfo.getWidgetTheme(context);

            UserPreferences mUserPreferences = UserPreferences.getInstance(context);

            LayoutInflater myInflater = CommonHelper.getThemedInflater(context);

            if (myInflater != null && mUserPreferences != null) {
                View view = myInflater.inflate(R.layout.widget_render_calories, null);

                ArcProgress myProgress = view.findViewById(R.id.caloriesProgress);
                TextView title = view.findViewById(R.id.textViewHomeCaloriesTitle);
                TextView caloriesText = view.findViewById(R.id.textViewHomeCalories);
                TextView caloriesTextProgress = view.findViewById(R.id.textViewCaloriesProgress);

                // Theme 1 gives a black ring with white texts and 2 gives black texts. Theme 3
                // applies custom colors, and a bar color of 0 keeps the ring as the layout sets
                // it. Any other value uses the material text color for all three texts, a white
                // ring and black value texts.
                if (batteryTextColor == 1) {
                    myProgress.setInnerColor(ContextCompat.getColor(context, R.color.black));

                    caloriesText.setTextColor(ContextCompat.getColor(context, R.color.white));
                    caloriesTextProgress.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (batteryTextColor == 2) {
                    caloriesText.setTextColor(ContextCompat.getColor(context, R.color.black));
                    caloriesTextProgress.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (batteryTextColor == 3) {
                    BatteryInfo.getInstance();
                    int customFontColor = BatteryInfo.getCustomTextColor(context);
                    TextView[] c = new TextView[]{title, caloriesText, caloriesTextProgress};
                    for (TextView t : c) {
                        if (t != null) {
                            t.setTextColor(customFontColor);
                        }
                    }

                    BatteryInfo.getInstance();
                    int customBarColor = BatteryInfo.getCustomBarColor(context);
                    if (myProgress != null && customBarColor != 0) {
                        myProgress.setInnerColor(customBarColor);
                    }

                } else {
                    int materialColor = ContextCompat.getColor(context, R.color.materialText);

                    TextView[] c = new TextView[]{title, caloriesText, caloriesTextProgress};
                    for (TextView t : c) {
                        if (t != null) {
                            t.setTextColor(materialColor);
                        }
                    }
                    myProgress.setInnerColor(ContextCompat.getColor(context, R.color.white));
                    caloriesText.setTextColor(ContextCompat.getColor(context, R.color.black));
                    caloriesTextProgress.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

                // In the LicenseChecker.lockedCode(63) state, the widget shows zero progress, the
                // pro-only text and an empty percentage.
                if (new LicenseChecker().getLicenseState(context, false) == LicenseChecker.lockedCode(63)) {
                    myProgress.setProgress(0);
                    caloriesText.setText(context.getString(R.string.pro_only));
                    caloriesTextProgress.setText("");
                } else {
                    // The goal returned here is the divisor for the percentage below.
                    int calories = StepsUtils.computeGoal(context, mUserPreferences.getStepsGoal(), mUserPreferences.isShowAllCaloriesHome());
                    int[] data = StepsUtils.getStepCounts(context);
                    // The breakdown holds 4 entries (StepsUtils.getStepCounts): index 1 (steps) is
                    // shown alone, and entries 0, 2 and 3 are summed as the day's whole.
                    int restingCalories = data[1];
                    int activeCalories = data[0] + data[2] + data[3];
                    // With a goal of 2000 and data {300, 1500, 100, 50}, the default mode shows
                    // 1500 and 1500*100/2000 gives 75%. With show-all on, it shows 450 and
                    // 450*100/2000 = 22.5, which the int cast truncates to 22%. Values above the
                    // goal give more than 100.
                    int shownCalories = restingCalories;
                    int progress;
                    if (mUserPreferences.isShowAllCaloriesHome()) {
                        progress = (int) ((activeCalories * 100.0) / calories);
                        shownCalories = activeCalories;
                    } else {
                        progress = (int) ((restingCalories * 100.0) / calories);
                    }
                    myProgress.setProgress(progress);
                    caloriesText.setText(String.valueOf(shownCalories));
                    caloriesTextProgress.setText(String.valueOf(progress) + "%");

                    // Built from the texts just set, so the spoken description matches what is
                    // drawn.
                    views.setContentDescription(R.id.imageViewRoot, context.getString(R.string.home_calories) + ": " + caloriesText.getText() + "\n" + context.getString(R.string.progress) + ": " + caloriesTextProgress.getText());
                }

                // The spinner state was already set from loading at the start, so this only
                // repeats the GONE case.
                if (!loading) {
                    views.setViewVisibility(R.id.progressBarLoading, View.GONE);
                }

                // Render the element into bitmap
                int w = CommonHelper.dpToPx(context, 102.0F);
                // Measured and laid out at exactly 102 dp square.
                int spec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
                // Measured, laid out and drawn the same way as the battery widget, into a w×w ARGB
                // bitmap.
                view.measure(spec, spec);
                view.layout(0, 0, w, w);
                Bitmap b = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                view.draw(c);
                views.setImageViewBitmap(R.id.imageViewRoot, b);

            }
        } catch (Throwable ignored) {
        }
        return views;
    }

    /**
     * Collects the ids of this provider's instances and reruns onUpdate for them.
     */
    public final void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
        int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);

        onUpdate(context, manager, appWidgetIds);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // One thread per widget id; the last argument 1 selects this widget's kind for
            // WidgetUpdateTask.
            new Thread(new WidgetUpdateTask(context, manager, appWidgetId, 1)).start();
        }
    }

    /**
     * Static and read by buildRemoteViews to decide whether the spinner is visible.
     */
    public static boolean loading = false;

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The tap action sets forceUpdate and requests data. The other action only marks loading
        // and redraws.
        if ((new ActionCode(7).toString().equals(intent.getAction()))
                || "837a8746-c1f0-414b-9686-5389e46da74d".equals(intent.getAction())) {
            boolean getData = false;
            if ("837a8746-c1f0-414b-9686-5389e46da74d".equals(intent.getAction())) {
                forceUpdate = false;
            } else {
                forceUpdate = true;
                getData = true;
            }

            loading = true;

            if (getData) {
                // Sends the same connection-check request as the battery widget, with
                // checkConnected set to 1.
                Intent checkConnect = CommonHelper.createInternalIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                checkConnect.putExtra("checkConnected", 1);
                CommonHelper.sendInternalBroadcast(context, checkConnect);

                // After 10 seconds, ActionRunnable7 runs on the main thread with this provider and
                // the context.
                new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable7(11, this, context), 10000);
            }

            refreshWidgets(context);

            // forceUpdate is true only on the tap path, so this request is sent only after a tap.
            if (forceUpdate) {
                CommonHelper.sendInternalAction(context, new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 115, 116, 101, 112, 115, 82, 101, 113, 117, 101, 115, 116}));
            }

        } else if ("com.mc.miband.forceUpdateWidget".equals(intent.getAction())) {
            refreshWidgets(context);
        }
    }

    @Override
    public final void onEnabled(Context context) {
        try {

            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_calories);

            ComponentName componentName = new ComponentName(context.getPackageName(), CaloriesWidget.class.getName());

            views.setViewVisibility(R.id.progressBarLoading, View.GONE);

            manager.updateAppWidget(componentName, views);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public final void onDisabled(Context context) {
    }
}
