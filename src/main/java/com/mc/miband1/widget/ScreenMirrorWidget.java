/*
 * Provides a standalone home-screen button whose tap broadcasts back to this provider.
 * buildRemoteViews sets that tap up, then draws a themed icon off-screen into a bitmap placed in
 * the widget layout. On the tap action, onReceive checks LicenseChecker, then either shows a
 * pro-only toast or shows a loading toast and sends an internal action. A forceUpdateWidget
 * broadcast reruns onUpdate for every instance of this provider, which rebuilds the views one id
 * at a time.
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

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.BatteryInfo;
import unnamed.ChartStyler;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;

public class ScreenMirrorWidget extends AppWidgetProvider {

    /**
     * The tap PendingIntent is set before the guarded rendering, so the widget stays clickable
     * even if drawing fails and only the plain layout is returned.
     */
    public static RemoteViews buildRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_screen_mirror);

        // The intent targets this provider class, so the tap arrives at onReceive below with the
        // action set on the next line.
        Intent intent = CommonHelper.createIntentForClass(context, ScreenMirrorWidget.class);
        intent.setAction("34b13db8-e083-4f48-b9a4-321363918bc8");
        // This broadcast request code keeps the PendingIntent apart from the other widgets' ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10162, intent, CommonHelper.getPendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);

        try {
            UserPreferences myPreferences = UserPreferences.getInstance(context);
            // When no instance exists yet, preferences are loaded from storage and read again; if
            // that fails, no icon bitmap is drawn.
            if (myPreferences == null) {
                try {
                    UserPreferences.loadFromStorage(context);
                    myPreferences = UserPreferences.getInstance(context);
                } catch (Exception ex) {
                }
            }

            if (myPreferences != null) {
                // Refreshed before the theme is read; the mode picks both the background and the
                // icon tint.
                BatteryInfo.refresh();
                int mode = BatteryInfo.getWidgetTheme(context);

                LayoutInflater inflater = CommonHelper.getThemedInflater(context);

                if (inflater != null) {
                    View view = inflater.inflate(R.layout.widget_render_screenmirror, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageViewMain);

                    // Background: 0 white, 1 black, 2 transparent, 3 custom color
                    if (mode == 0) {
                        GradientDrawable shape = (GradientDrawable) view.getBackground();
                        shape.setColor(ContextCompat.getColor(context, R.color.white));
                    } else if (mode == 1) {
                        GradientDrawable shape = (GradientDrawable) view.getBackground();
                        shape.setColor(ContextCompat.getColor(context, R.color.black));
                    } else if (mode == 2) {
                        GradientDrawable shape = (GradientDrawable) view.getBackground();
                        shape.setColor(Color.TRANSPARENT);
                    } else if (mode == 3) {
                        GradientDrawable shape = (GradientDrawable) view.getBackground();
                        BatteryInfo.refresh();
                        int color = BatteryInfo.getCustomColor(context);
                        // A custom colour of 0 leaves the inflated background unchanged, and a
                        // null shape is skipped.
                        if (shape != null && color != 0) {
                            shape.setColor(color);
                        }
                    }

                    try {
                        // Foreground contrast: black over white or transparent, the custom text
                        // colour in mode 3, and white for mode 1 or any value outside 0 to 3.
                        if (mode == 0 || mode == 2) {
                            imageView.setColorFilter(ContextCompat.getColor(context, R.color.black));
                        } else if (mode == 3) {
                            BatteryInfo.refresh();
                            int color = BatteryInfo.getCustomTextColor(context);
                            if (imageView != null) {
                                imageView.setColorFilter(color);
                            }
                        } else {
                            imageView.setColorFilter(ContextCompat.getColor(context, R.color.white));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Appending "" makes the value a plain String before it is set as the
                    // description.
                    remoteViews.setContentDescription(R.id.imageViewRoot, context.getString(R.string.phone_screen_projection_hint) + "");

                    // Off-screen render into a 90dp square, measured as an exact size. For
                    // example, 270px gives a 291,600-byte ARGB_8888 bitmap.
                    int widtHeight = CommonHelper.dpToPx(context, 90);

                    int spec = View.MeasureSpec.makeMeasureSpec(widtHeight, View.MeasureSpec.EXACTLY);
                    view.measure(spec, spec);
                    view.layout(0, 0, widtHeight, widtHeight);

                    // Drawn only after measure and layout, so the canvas gets the view at its
                    // final 90dp bounds.
                    Bitmap b = Bitmap.createBitmap(widtHeight, widtHeight, Bitmap.Config.ARGB_8888);

                    view.draw(new Canvas(b));
                    remoteViews.setImageViewBitmap(R.id.imageViewRoot, b);
                }
            }
        } catch (Throwable ignored) {
        }
        return remoteViews;
    }

    @Override
    public final void onEnabled(Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Bare layout with neither tap handler nor image, pushed to all instances of this
            // provider until onUpdate supplies the full views.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_screen_mirror);
            appWidgetManager.
                    updateAppWidget(new ComponentName(context.getPackageName(), ScreenMirrorWidget.class.getName()), remoteViews);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDisabled(Context context) {

    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One buildRemoteViews call per id, each drawing a new bitmap; an error on one id is
        // printed and the rest still update.
        for (int appWidgetId : appWidgetIds) {
            try {
                appWidgetManager.updateAppWidget(appWidgetId, ScreenMirrorWidget.buildRemoteViews(context));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The superclass call comes first, so the standard widget broadcasts still reach onUpdate
        // and the other callbacks.
        super.onReceive(context, intent);

        if ("34b13db8-e083-4f48-b9a4-321363918bc8".equals(intent.getAction())) {
            // When the status equals LicenseChecker.lockedCode(98), only the pro-only toast
            // appears and the internal action is not sent.
            if (new LicenseChecker().getStatus(context) == LicenseChecker.lockedCode(98)) {
                ChartStyler.showToast(context, R.string.pro_only, context, 0);
                return;
            }

            ChartStyler.showToast(context, R.string.loading, context, 0);
            // The loading toast is shown before the internal action goes out, so the user gets
            // feedback at once.
            CommonHelper.sendInternalAction(context, "6c88820d-54e9-4aaa-abfc-ee2c38a5da99");
        } else if ("com.mc.miband.forceUpdateWidget".equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Finds every placed instance of this provider and rebuilds each one through onUpdate.
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName())));
        }
    }
}
