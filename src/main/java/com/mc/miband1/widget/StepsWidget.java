/*
 * Shows today's step count, distance and percentage of the step goal on a home-screen widget. The
 * rendering works like the sleep widget: a normal layout is filled and drawn into a bitmap placed
 * in the RemoteViews, but all of it happens inside buildViews. Tapping sends an action that sets
 * the static isLoading and isSyncing flags, sends a connection-check broadcast, queues a UiTask 10
 * seconds later, refreshes every instance and then sends an internal action. A second action
 * string refreshes with the spinner on but without starting that sequence. onUpdate starts one
 * WidgetUpdateTask thread per widget id.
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
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.ui.components.ArcProgress;

import java.util.Date;
import java.util.Locale;

import unnamed.ActionCode;
import unnamed.BatteryInfo;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;
import unnamed.UiTask;
import unnamed.WidgetUpdateTask;

public class StepsWidget extends AppWidgetProvider {

    /**
     * Static so state set in onReceive survives into later builds, which create no receiver
     * instance of their own. It resets to false if the process restarts.
     */
    public static boolean isLoading = false;
    /**
     * Set to true only by the tap action and cleared by the other action string. It decides
     * whether onReceive sends the internal action after refreshing.
     */
    public static boolean isSyncing = false;

    @Override
    public final void onEnabled(Context context) {
        try {
            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            RemoteViews removeViews = new RemoteViews(context.getPackageName(), R.layout.widget_steps);

            ComponentName name = new ComponentName(context.getPackageName(), StepsWidget.class.getName());

            // Unlike the sleep widget, the spinner is explicitly hidden on enable.
            removeViews.setViewVisibility(R.id.progressBarLoading, View.GONE);
            gm.updateAppWidget(name, removeViews);
        }
        catch (Throwable ex){
            ex.printStackTrace();
        }

    }

    @Override
    public final void onDisabled(Context context) {
        // NOP
    }

    public static RemoteViews buildViews(final Context context){
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_steps);

        Intent initiate = CommonHelper.createIntentForClass(context, StepsWidget.class);
        // The action string comes from ActionCode(7). onReceive builds the same value to recognise
        // the tap.
        initiate.setAction(new ActionCode(7).toString());
        // Request code 105 differs from the 107 and 100 used by the other widget builders here.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 105, initiate, CommonHelper.getPendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);

        if (isLoading) {
            remoteViews.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
        }
        else {
            remoteViews.setViewVisibility(R.id.progressBarLoading, View.GONE);
        }

        // Read outside the try block, so an exception here reaches the caller instead of being
        // swallowed like the render errors below.
        int dailySteps = BatteryInfo.getInstance().getDailySteps(context, true, true);

        try {
            BatteryInfo batteryInfo = BatteryInfo.getInstance();
            int batteryType = batteryInfo.getColorScheme(context);


            UserPreferences pref = UserPreferences.getInstance(context);
            LayoutInflater viewInflater = CommonHelper.getThemedInflater(context);

            // Unlike the sleep widget, preferences are not reloaded from storage. If they are
            // null, no bitmap or description is set.
            if (viewInflater != null && pref != null) {

                View iconView = viewInflater.inflate(R.layout.widget_render_steps, null);

                ArcProgress stepsProgressArc = (ArcProgress) iconView.findViewById(R.id.stepsProgress);
                TextView textViewHomeStepsTitle = (TextView) iconView.findViewById(R.id.textViewHomeStepsTitle);
                TextView textViewHomeSteps = (TextView) iconView.findViewById(R.id.textViewHomeSteps);
                TextView textViewHomeStepsDistance = (TextView) iconView.findViewById(R.id.textViewHomeStepsDistance);
                TextView textViewStepsProgress = (TextView) iconView.findViewById(R.id.textViewStepsProgress);


                // Scheme 1 gives a black arc with white main and percentage text, and scheme 2
                // only blackens those two texts. Scheme 3 and the default branch recolour all four
                // text views.
                if (batteryType == 1) {
                    stepsProgressArc.setInnerColor(ContextCompat.getColor(context, R.color.black));
                    textViewHomeSteps.setTextColor(ContextCompat.getColor(context, R.color.white));
                    textViewStepsProgress.setTextColor(ContextCompat.getColor(context, R.color.white));

                } else if (batteryType == 2) {
                    textViewHomeSteps.setTextColor(ContextCompat.getColor(context, R.color.black));
                    textViewStepsProgress.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else if (batteryType == 3) {


                    // The loop bound 4 matches the four views in this array. Null entries are
                    // skipped.
                    TextView[] stepsTitles = {textViewHomeStepsTitle, textViewHomeSteps, textViewHomeStepsDistance, textViewStepsProgress};

                    //set Theme color
                    int color = BatteryInfo.getInstance().getCustomTextColor(context);
                    for (int temp = 0; temp< 4; temp++){
                        if (stepsTitles[temp] != null) {
                            stepsTitles[temp].setTextColor(color);
                        }
                    }
                    int batteryColor = BatteryInfo.getInstance().getCustomBackgroundColor(context);
                    // A custom background of 0 is treated as unset, so the arc keeps its layout
                    // colour.
                    if (stepsProgressArc != null && batteryColor != 0) {
                        stepsProgressArc.setInnerColor(batteryColor);
                    }

                } else {
                    int color = ContextCompat.getColor(context,R.color.materialText);
                    TextView[] stepsTitles = {textViewHomeStepsTitle, textViewHomeSteps, textViewHomeStepsDistance, textViewStepsProgress};
                    for (int temp = 0; temp < 4; temp++) {
                        if (stepsTitles[temp] != null) {
                            stepsTitles[temp].setTextColor(color);
                        }
                    }
                    stepsProgressArc.setInnerColor(ContextCompat.getColor(context,R.color.white));
                    textViewHomeSteps.setTextColor(ContextCompat.getColor(context,R.color.black));
                    textViewStepsProgress.setTextColor(ContextCompat.getColor(context,R.color.black));

                }

                // When the license check returns this locked code, a pro-only placeholder replaces
                // the step data and no content description is set.
                if (new LicenseChecker().getLicenseState(context, false) == LicenseChecker.lockedCode(110)) {
                    //Widget Pro only, do not show real data

                    stepsProgressArc.setProgress(0);
                    textViewHomeSteps.setText(context.getString(R.string.pro_only));
                    textViewHomeStepsDistance.setText("");
                    textViewStepsProgress.setText("");
                }
                else {
                    // Stamped with the current time. It is used here only to convert the step
                    // count into a distance.
                    StepsData stepsData = new StepsData(new Date().getTime(), dailySteps);

                    // Truncated percentage of the goal. For example, 7500 steps with a 10000 goal
                    // gives 75. The value is not capped: 12000 steps gives 120, which goes
                    // unchanged to both the arc and the label.
                    int per = (int) (dailySteps * 100.0 / pref.getStepsGoal());
                    stepsProgressArc.setProgress(per);

                    textViewHomeSteps.setText(String.valueOf(dailySteps));
                    textViewHomeStepsDistance.setText(CommonHelper.formatDistance(stepsData.calcDistanceSteps(pref), pref.getDistanceUnit(), context, Locale.getDefault(), true, false, true, 0.7f, false));
                    // Shows the same truncated value as the arc, followed by a percent sign.
                    textViewStepsProgress.setText(String.valueOf(per) + "%");

                    // Reads back the three texts just set, so the spoken description matches the
                    // drawn numbers.
                    remoteViews.setContentDescription(R.id.imageViewRoot,
                            new StringBuilder().append(context.getString(R.string.steps)).append(": ")
                            .append(textViewHomeSteps.getText()).append("\n")
                            .append(context.getString(R.string.settings_miband2_display_distance)).append(": ")
                            .append(textViewHomeStepsDistance.getText()).append("\n").append(context.getString(R.string.progress)).append(": ")
                            .append(textViewStepsProgress.getText()));
                }


                if (!isLoading) {
                    remoteViews.setViewVisibility(R.id.progressBarLoading, View.GONE);
                }

                // 102 dp square, measured as an exact size, and layout() sets the bounds that
                // draw() needs.
                int dimensionHeight = CommonHelper.dpToPx(context, 17 + 85);
                // Width equals height, so the render is square.
                int dimensionWidth = dimensionHeight;

                iconView.measure(View.MeasureSpec.makeMeasureSpec(dimensionWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dimensionHeight, View.MeasureSpec.EXACTLY));
                iconView.layout(0, 0, dimensionWidth, dimensionHeight);

                // ARGB_8888 keeps transparency for areas the layout leaves unpainted.
                Bitmap bm = Bitmap.createBitmap(dimensionWidth, dimensionHeight, Bitmap.Config.ARGB_8888);
                Canvas bmCanvas = new Canvas(bm);
                iconView.draw(bmCanvas);


                // The bitmap is the only visible content of the root image.
                remoteViews.setImageViewBitmap(R.id.imageViewRoot, bm);
            }
        }
        catch (Throwable ex){
            //ignored
        }

        return remoteViews;
    }

    /**
     * Collects the ids of all placed instances and runs onUpdate on them, giving each its own
     * thread.
     */
    public final void refresh(final Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, getClass());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            // One new thread per widget id, so building the bitmap stays off the thread that
            // delivered the broadcast.
            new Thread(new WidgetUpdateTask(context, appWidgetManager, appWidgetId, 5)).start();
        }
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // Called first so the standard widget broadcasts still reach onUpdate and the other
        // callbacks.
        super.onReceive(context, intent);

        // Both action strings share this branch. Only the tap action counts as a new start.
        if (new ActionCode(7).toString().equals(intent.getAction()) || "837a8746-c1f0-414b-9686-5389e46da74d".equals(intent.getAction())){
            boolean start = true;
            // The second action string clears isSyncing. It skips the connection check, the
            // delayed task and the internal action, and only redraws with the spinner on.
            if ("837a8746-c1f0-414b-9686-5389e46da74d".equals(intent.getAction())) {
                start = false;
                isSyncing = false;
            }
            else {
                isSyncing = true;
            }

            // Set in both cases before refresh, so the rebuilt views show the spinner.
            isLoading = true;

            if (start) {
                // Connection-check broadcast with checkConnected 1. A UiTask is then queued on the
                // main looper to run 10 seconds later.
                Intent miIntent = CommonHelper.createInternalIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                miIntent.putExtra("checkConnected", 1);
                CommonHelper.sendInternalBroadcast(context, miIntent);

                (new Handler(Looper.getMainLooper())).postDelayed(new UiTask(4, this, context), 10000);
            }

            // Redraws every instance before the internal action is sent.
            refresh(context);

            // True only on the tap path, so only a tap sends this internal action.
            if (isSyncing) {
                CommonHelper.sendInternalAction(context,
                        new String(new byte[]{99, 111, 109, 46, 109, 99, 46, 109, 105, 98, 97, 110, 100, 46, 115, 116,
                        101, 112, 115, 82, 101, 113, 117, 101, 115, 116}));
            }



        }
        else if ("com.mc.miband.forceUpdateWidget".equals(intent.getAction())){


            // A forced update only redraws. Unlike the sleep widget, it leaves isLoading and
            // isSyncing unchanged.
            refresh(context);
        }
    }
}
