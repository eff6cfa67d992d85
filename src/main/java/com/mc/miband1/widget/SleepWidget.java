/*
 * Shows the latest night's sleep on a home-screen widget. A normal layout is inflated off-screen
 * and filled with total sleep, deep sleep, deep-sleep share and a quality icon. It is then drawn
 * into a bitmap, which is placed into the widget's RemoteViews image. buildViews sets up the tap
 * PendingIntent and the loading spinner, then passes the same RemoteViews to renderWidget to be
 * filled. onUpdate starts one WidgetUpdateTask thread per widget id. The static isLoading flag
 * links a tap in onReceive to the spinner that later builds show.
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
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.ui.components.ArcProgress;

import unnamed.BatteryInfo;
import unnamed.CommonHelper;
import unnamed.DispatchRunnable4;
import unnamed.LicenseChecker;
import unnamed.SleepRepository;
import unnamed.UiUtils;
import unnamed.WidgetUpdateTask;

public class SleepWidget extends AppWidgetProvider{

    /**
     * Static because the system may create a fresh receiver instance for each broadcast. A value
     * set in onReceive must still be there when a later build reads it. It lives only in process
     * memory, so it is false again after the process restarts.
     */
    public static boolean isLoading = false;

    @Override
    public final void onEnabled(Context context) {
        try {
            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            // Pushes the bare layout, with no bitmap, spinner state or tap handler, so a newly
            // enabled widget has content before its first real update.
            RemoteViews removeViews = new RemoteViews(context.getPackageName(), R.layout.widget_sleep);
            ComponentName name = new ComponentName(context.getPackageName(), SleepWidget.class.getName());
            // Updating by ComponentName applies the views to every placed instance of this
            // provider.
            gm.updateAppWidget(name, removeViews);
        }
        catch (Throwable ex){
            // Failures are only printed, so enabling the provider still completes.
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDisabled(Context context) {
        // NOP
    }

    /**
     * Returns a RemoteViews that always carries the tap handler and spinner state. The rendered
     * bitmap and description are added only if renderWidget succeeds.
     */
    public static RemoteViews buildViews(final Context context){
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_sleep);

        Intent initiate = CommonHelper.createIntentForClass(context, SleepWidget.class);
        // This action string must equal the one compared in onReceive, otherwise a tap reaches the
        // receiver but matches no branch.
        initiate.setAction("d45f2bd0-1d89-42d4-9c5e-f1c8f5c2bf1e");
        // Request code 107 differs from the 105 and 100 used by the other widget builders here.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 107, initiate, CommonHelper.getPendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);

        // The spinner shows whatever isLoading holds at build time. It changes only when the
        // widget is rebuilt.
        if (isLoading) {
            remoteViews.setViewVisibility(R.id.progressBarLoading, View.VISIBLE);
        }
        else {
            remoteViews.setViewVisibility(R.id.progressBarLoading, View.GONE);
        }

        // Any render failure is dropped, and the caller still gets views with the click handler
        // and spinner set.
        try {
            renderWidget(context, remoteViews);
        }catch (Exception ex){
            //ignored
        }

        return remoteViews;
    }

    /**
     * Writes into the caller's remoteViews instead of returning a value. Every failure is caught
     * at the end, so a partial render leaves earlier settings in place.
     */
    public static void renderWidget(final Context context, RemoteViews remoteViews){
        try {
            UserPreferences pref = UserPreferences.getInstance(context);
            // Preferences may not be loaded yet in a fresh process. They are loaded from storage
            // once and looked up again. If they are still null, nothing is rendered.
            if (pref == null){
                try {
                    UserPreferences.loadFromStorage(context);
                    pref = UserPreferences.getInstance(context);
                }catch (Exception ex){
                    //ignored
                }

            }
            if (pref != null) {

                SleepRepository sleepSyncManager = SleepRepository.getInstance();
                SleepDayData sleepDayData = null;
                try {
                    // If this throws, sleepDayData stays null and the widget shows the empty "-"
                    // state below.
                    sleepDayData = sleepSyncManager.getLatestSleepDay(context);
                }catch (Exception ex){
                    //ignored
                }

                BatteryInfo batteryInfo = BatteryInfo.getInstance();
                // The scheme code picks the colour branch below. 1 gives a black arc with white
                // main text, 2 changes only the main text to black, 3 uses the custom colours, and
                // any other value uses the default material colours.
                int batteryType = batteryInfo.getColorScheme(context);


                LayoutInflater viewInflater = CommonHelper.getThemedInflater(context);

                if (viewInflater != null) {

                    // Inflated with no parent and never attached to a window, so it must be
                    // measured and laid out by hand before draw().
                    View iconView = viewInflater.inflate(R.layout.widget_render_sleep, null);

                    ArcProgress sleepProgressArc = (ArcProgress) iconView.findViewById(R.id.sleepProgress);
                    TextView textViewHomeStepsTitle = (TextView) iconView.findViewById(R.id.textViewHomeSleepTitle);
                    TextView textViewHomeSteps = (TextView) iconView.findViewById(R.id.textViewHomeSleep);
                    TextView textViewHomeStepsDistance = (TextView) iconView.findViewById(R.id.textViewHomeSleepDeep);
                    ImageView imagViewSleepQuality = (ImageView) iconView.findViewById(R.id.imageViewSleepQuality);

                    // Only the main text and arc inner colour change here. The other text views
                    // keep their layout colours.
                    if (batteryType == 1) {
                        sleepProgressArc.setInnerColor(ContextCompat.getColor(context, R.color.black));
                        textViewHomeSteps.setTextColor(ContextCompat.getColor(context, R.color.white));

                    } else if (batteryType == 2) {
                        textViewHomeSteps.setTextColor(ContextCompat.getColor(context, R.color.black));
                    } else if (batteryType == 3) {


                        // The loop bound 3 matches this array's length. The null check lets a
                        // layout leave out any of the three text views.
                        TextView[] sleepTitles = {textViewHomeStepsTitle, textViewHomeSteps, textViewHomeStepsDistance};

                        //set Theme color
                        int color = BatteryInfo.getInstance().getCustomTextColor(context);
                        for (int temp = 0; temp< 3; temp++){
                            if (sleepTitles[temp] != null) {
                                sleepTitles[temp].setTextColor(color);
                            }
                        }
                        int batteryColor = BatteryInfo.getInstance().getCustomBackgroundColor(context);
                        // A custom background of 0 is treated as unset, and the arc keeps its
                        // layout inner colour.
                        if (sleepProgressArc != null && batteryColor != 0) {
                            sleepProgressArc.setInnerColor(batteryColor);
                        }

                    } else {
                        int color = ContextCompat.getColor(context,R.color.materialText);
                        TextView[] sleepTitles = {textViewHomeStepsTitle, textViewHomeSteps, textViewHomeStepsDistance};
                        for (int temp = 0; temp < 3; temp++) {
                            if (sleepTitles[temp] != null) {
                                sleepTitles[temp].setTextColor(color);
                            }
                        }
                        sleepProgressArc.setInnerColor(ContextCompat.getColor(context,R.color.white));
                        textViewHomeSteps.setTextColor(ContextCompat.getColor(context,R.color.black));
                    }

                    // When the license check returns this locked code, the widget shows a pro-only
                    // placeholder. It also leaves the content description unset.
                    if (new LicenseChecker().getLicenseState(context, false) == LicenseChecker.lockedCode(75)) {
                        //Widget Pro only, do not show real data

                        sleepProgressArc.setProgress(0);
                        textViewHomeSteps.setText(context.getString(R.string.pro_only));
                        textViewHomeStepsDistance.setText("");

                        imagViewSleepQuality.setVisibility(View.GONE);
                    }
                    else {

                        // With no sleep record, the arc is 0, the main text is "-", and the
                        // quality icon is hidden.
                        if (sleepDayData == null) {

                            sleepProgressArc.setProgress(0);
                            textViewHomeSteps.setText("-");
                            textViewHomeStepsDistance.setText("");

                            imagViewSleepQuality.setVisibility(View.GONE);

                        } else {

                            // Deep minutes as a truncated percentage of total minutes. For
                            // example, 90 deep out of 450 total gives 90*100.0/450 = 20.0, so 20.
                            // The same include-awake flag is passed to every total and to the
                            // quality lookup, so all figures use one definition of total.
                            int per = (int) (sleepDayData.getTotalDeep() * 100.0 / sleepDayData.getTotalMinutes(pref.isSleepIncludeAwakeMinutes()));
                            sleepProgressArc.setProgress(per);
                            SpannableStringBuilder spDur = UiUtils.formatDuration(context, sleepDayData.getTotalMinutes(pref.isSleepIncludeAwakeMinutes()), true);
                            // If the formatted duration is longer than 7 characters, it is
                            // replaced by the colon form from formatMinutesColon. Shorter text
                            // keeps the span formatting.
                            if (spDur.toString().length() > 7) {
                                textViewHomeSteps.setText(SpannableStringBuilder.valueOf(CommonHelper.formatMinutesColon(sleepDayData.getTotalMinutes(pref.isSleepIncludeAwakeMinutes()))));
                            } else {
                                textViewHomeSteps.setText(spDur);
                            }
                            // Deep sleep follows the same 7-character rule as the total.
                            SpannableStringBuilder spStr = UiUtils.formatDuration(context, sleepDayData.getTotalDeep(), true);
                            if (spStr.toString().length() > 7) {
                                textViewHomeStepsDistance.setText(SpannableStringBuilder.valueOf(CommonHelper.formatMinutesColon(sleepDayData.getTotalDeep())));
                            } else {
                                textViewHomeStepsDistance.setText(spStr);

                            }


                            // The quality icon appears only when the preference allows it. Its
                            // drawable depends on the same include-awake flag.
                            if (pref.isHideSleepQuality()) {
                                imagViewSleepQuality.setVisibility(View.GONE);
                            } else {
                                imagViewSleepQuality.setVisibility(View.VISIBLE);
                                imagViewSleepQuality.setImageResource(sleepDayData.getSleepQualityDrawableId(pref.isSleepIncludeAwakeMinutes()));
                            }
                        }

                        // Built from the texts just set, so it reads exactly what the bitmap
                        // shows, including "-" when there is no data. The quality line is added
                        // only when a record exists.
                        StringBuilder stringBuilder = new StringBuilder();

                        stringBuilder.append(context.getString(R.string.main_tab_sleep)).append(": ").append(textViewHomeSteps.getText()).append("\n");
                        stringBuilder.append(context.getString(R.string.main_sleep_export_column_deep_sleep)).append(": ").append(textViewHomeStepsDistance.getText()).append("\n");
                        if (sleepDayData != null) {
                            stringBuilder.append(context.getString(R.string.sleep_quality_title)).append(": ").append(sleepDayData.getSleepQualityText(context));
                        }

                        // Set on the root image view because the bitmap gives accessibility
                        // services no readable text.
                        remoteViews.setContentDescription(R.id.imageViewRoot, stringBuilder);
                    }

                    // The square is 102 dp (17 + 85), measured as an exact size. layout() then
                    // fixes the bounds that draw() uses, so this order must stay.
                    int dimensionHeight = CommonHelper.dpToPx(context, 17 + 85);
                    // Width equals height, so the render is square.
                    int dimensionWidth = dimensionHeight;

                    iconView.measure(View.MeasureSpec.makeMeasureSpec(dimensionWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dimensionHeight, View.MeasureSpec.EXACTLY));
                    iconView.layout(0, 0, dimensionWidth, dimensionHeight);

                    // ARGB_8888 keeps an alpha channel, so areas the layout does not paint stay
                    // transparent on the home screen.
                    Bitmap bm = Bitmap.createBitmap(dimensionWidth, dimensionHeight, Bitmap.Config.ARGB_8888);
                    Canvas bmCanvas = new Canvas(bm);
                    iconView.draw(bmCanvas);


                    // Replaces the root image with the rendered bitmap. Nothing else in the widget
                    // layout carries the content.
                    remoteViews.setImageViewBitmap(R.id.imageViewRoot, bm);
                }
            }

        }
        catch (Throwable ex){
            //ignored
        }
    }

    /**
     * Collects the ids of every placed instance and runs onUpdate on them, so each one gets its
     * own update thread.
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

            // Rendering happens on a new thread per id, away from the thread that delivered the
            // broadcast.
            new Thread(new WidgetUpdateTask(context, appWidgetManager, appWidgetId, 4)).start();
        }
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // Called first so the standard widget broadcasts still reach onUpdate, onEnabled and
        // onDisabled.
        super.onReceive(context, intent);

        // A forced update clears the loading flag before refreshing, so the rebuilt views hide the
        // spinner.
        if ("com.mc.miband.forceUpdateWidget".equals(intent.getAction())){
            isLoading = false;

            refresh(context);
        }
        else if ("d45f2bd0-1d89-42d4-9c5e-f1c8f5c2bf1e".equals(intent.getAction())){
            // Set before refresh so the rebuild below shows the spinner. A delayed
            // DispatchRunnable4 is queued on the main looper to run 10 seconds later.
            isLoading = true;

            (new Handler(Looper.getMainLooper())).postDelayed(new DispatchRunnable4(25, this, context), 10000);


            // Internal broadcast carrying a checkConnected flag of 1, sent before the sync request
            // further down.
            Intent miIntent = CommonHelper.createInternalIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
            miIntent.putExtra("checkConnected", 1);
            CommonHelper.sendInternalBroadcast(context, miIntent);

            // Redraws right away with the spinner visible, while the sync request is still being
            // sent.
            refresh(context);

            // Internal broadcast asking for a forced sync, with setModeOnly false.
            Intent syncIntent = CommonHelper.createInternalIntent("ef7bbed1-9618-49d4-9355-fb8132b5551a");
            syncIntent.putExtra("setModeOnly", false);
            syncIntent.putExtra("force", true);
            CommonHelper.sendInternalBroadcast(context, syncIntent);
        }
    }
}
