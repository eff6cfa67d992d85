/*
 * Shows the current mode stored in user preferences as a 90 dp icon on a home-screen widget,
 * rendered off-screen into a bitmap like the other widgets here. The colour scheme sets the fill
 * of the inflated root's GradientDrawable background and the icon's tint. Tapping sends the
 * switchMode action back to this receiver. onReceive then cycles the mode, saves the preferences,
 * sends an internal action and starts one WidgetUpdateTask thread per placed widget. When the
 * license check returns the locked code, a tap shows a pro-only toast and changes nothing.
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
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.BatteryInfo;
import unnamed.ChartStyler;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;
import unnamed.WidgetUpdateTask;

public class SwitchModeWidget extends AppWidgetProvider {

    /**
     * Mode value 0, which the icon switch below draws with the normal-mode drawable.
     */
    public final static int defaultMode = 0;


    @Override
    public final void onEnabled(Context context) {
        try {
            AppWidgetManager gm = AppWidgetManager.getInstance(context);
            // The bare layout is pushed to all instances so a new widget has content before its
            // first real update.
            RemoteViews removeViews = new RemoteViews(context.getPackageName(), R.layout.widget_switch_mode);
            ComponentName name = new ComponentName(context.getPackageName(), SwitchModeWidget.class.getName());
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
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_switch_mode);

        Intent initiate = CommonHelper.createIntentForClass(context, SwitchModeWidget.class);
        // Must match the action compared in onReceive, or the tap matches no branch there.
        initiate.setAction("com.mc.miband.switchMode");



        // Request code 100 differs from the 105 and 107 used by the other widget builders here.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, initiate, CommonHelper.getPendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);

        try {
            UserPreferences pref = UserPreferences.getInstance(context);
            // Preferences are loaded from storage once if missing. If they are still null, only
            // the tap handler is set.
            if (pref == null) {
                try {
                    UserPreferences.loadFromStorage(context);
                    pref = UserPreferences.getInstance(context);
                }catch (Exception ex){
                    //ignored
                }

            }
            if (pref != null) {

                BatteryInfo batteryInfo = BatteryInfo.getInstance();
                int batteryType = batteryInfo.getColorScheme(context);


                LayoutInflater viewInflater = CommonHelper.getThemedInflater(context);

                if (viewInflater != null) {

                    View iconView = viewInflater.inflate(R.layout.widget_render_switch_mode, null);

                    ImageView imageViewSwitchMode = (ImageView) iconView.findViewById(R.id.imageViewSwitchMode);

                    // The cast assumes the inflated root's background is a GradientDrawable.
                    // Otherwise it throws, and the catch at the end leaves the views without a
                    // bitmap. Scheme 0 fills white, 1 black, 2 transparent, 3 the custom colour if
                    // non-zero, and any other value keeps the layout's fill.
                    if (batteryType == 0) {
                        ((GradientDrawable)iconView.getBackground()).setColor(ContextCompat.getColor(context, R.color.white));
                    } else if (batteryType == 1) {
                        ((GradientDrawable)iconView.getBackground()).setColor(ContextCompat.getColor(context, R.color.black));
                    } else if (batteryType == 2) {
                        ((GradientDrawable)iconView.getBackground()).setColor(Color.TRANSPARENT);
                    }
                    else if (batteryType == 3) {
                        GradientDrawable backShape = (GradientDrawable)iconView.getBackground();
                        int batteryColor = BatteryInfo.getInstance().getCustomBackgroundColor(context);
                        if (backShape != null && batteryColor != 0) {
                            backShape.setColor(batteryColor);
                        }

                    }


                    // Modes 0 to 3 each get their own icon. Any other value leaves the image
                    // defined in the layout.
                    int mode = UserPreferences.getInstance(context).getMode();
                    switch (mode){
                        case 0:
                            imageViewSwitchMode.setImageResource(R.drawable.normal_mode); break;
                        case 1:
                            imageViewSwitchMode.setImageResource(R.drawable.vibration_disabled); break;
                        case 2:
                            imageViewSwitchMode.setImageResource(R.drawable.disableled_mode); break;
                        case 3:
                            imageViewSwitchMode.setImageResource(R.drawable.silence_mode); break;
                    }

                    // The tint is picked separately from the background. Schemes 0 and 2 tint
                    // black, 1 white, 3 the custom text colour, and any other value white.
                    if (batteryType == 0 || batteryType == 2) {
                        imageViewSwitchMode.setColorFilter(ContextCompat.getColor(context, R.color.black));
                    } else if (batteryType == 1) {
                        imageViewSwitchMode.setColorFilter(ContextCompat.getColor(context, R.color.white));
                    } else if (batteryType == 3) {
                        batteryInfo = BatteryInfo.getInstance();
                        int color = batteryInfo.getCustomTextColor(context);
                        if (imageViewSwitchMode != null) {
                            imageViewSwitchMode.setColorFilter(color);
                        }

                    }
                    else {
                        imageViewSwitchMode.setColorFilter(ContextCompat.getColor(context, R.color.white));
                    }


                    // 90 dp square, measured as an exact size. layout() then fixes the bounds that
                    // draw() uses, so measure and layout must come before drawing.
                    int dimensionHeight = CommonHelper.dpToPx(context, 90);
                    int dimensionWidth = dimensionHeight;

                    iconView.measure(View.MeasureSpec.makeMeasureSpec(dimensionWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(dimensionHeight, View.MeasureSpec.EXACTLY));
                    iconView.layout(0, 0, dimensionWidth, dimensionHeight);

                    // ARGB_8888 keeps the transparent background of scheme 2 in the final bitmap.
                    Bitmap bm = Bitmap.createBitmap(dimensionWidth, dimensionHeight, Bitmap.Config.ARGB_8888);
                    Canvas bmCanvas = new Canvas(bm);
                    iconView.draw(bmCanvas);


                    remoteViews.setImageViewBitmap(R.id.imageViewRoot, bm);
                    // The description pairs the widget title with the mode label from preferences,
                    // giving the bitmap readable text.
                    remoteViews.setContentDescription(R.id.imageViewRoot, new StringBuilder().append(context.getString(R.string.widget_switch_mode)).append(": ").append(pref.getModeLabelFromArray(context)));
                }
            }

        }
        catch (Throwable ex){
            //ignored
        }

        return remoteViews;
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            // Each widget id gets its own thread, so the bitmap is built off the thread that
            // delivered the broadcast.
            new Thread(new WidgetUpdateTask(context, appWidgetManager, appWidgetId, 6)).start();
        }
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        super.onReceive(context, intent);

        if ("com.mc.miband.switchMode".equals(intent.getAction())){

            // A locked license stops the handler here, before the mode changes or the widget is
            // redrawn.
            if (new LicenseChecker().getStatus(context) == LicenseChecker.lockedCode(49)){
                ChartStyler.showToast(context, R.string.pro_only, context, Toast.LENGTH_SHORT);
                return;
            }

            // Loads preferences if the process has none yet. If loading fails, the mode is not
            // cycled but the widget is still redrawn below.
            if (UserPreferences.getInstance(context) == null) {
                try {
                    UserPreferences.loadFromStorage(context);

                }catch (Exception ex){
                    //ignored
                }

            }
            if (UserPreferences.getInstance(context) != null) {

                // The mode is cycled and saved in that order, so the new value is what gets
                // stored.
                UserPreferences.getInstance(context).cycleMode();
                UserPreferences.getInstance(context).savePreferences(context);

                // Sent only after the new mode has been saved.
                CommonHelper.sendInternalAction(context, "6ac89796-deec-4c45-8cce-0bdbc55e86fe");



            }

            //Update widget in view
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, getClass());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            // Redraws every instance whether or not the mode changed, so the icon shows the stored
            // mode.
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
        else if ("com.mc.miband.forceUpdateWidget".equals(intent.getAction())){
            //Update widget in view
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, getClass());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            // A forced update redraws every instance without touching the mode.
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }
}
