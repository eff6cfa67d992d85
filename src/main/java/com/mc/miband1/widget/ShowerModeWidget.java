/*
 * Renders a standalone shower-mode button as a themed bitmap drawn off-screen. buildRemoteViews
 * wires the tap, reads the theme mode from BatteryInfo, tints background and icon to match, and
 * draws the view into a 90dp square. onEnabled shows the bare layout until onUpdate supplies the
 * built views for each id. Two different broadcast actions trigger the same full rebuild through
 * onUpdate.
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

import unnamed.AppConstants;
import unnamed.BatteryInfo;
import unnamed.CommonHelper;
import unnamed.LicenseChecker;

/**
 * Standalone provider whose tap broadcasts back to itself. onReceive checks LicenseChecker and
 * then sends an internal broadcast.
 */
public class ShowerModeWidget extends AppWidgetProvider {

    /**
     * Wires the tap, then tries to render the icon; the returned views always carry the tap
     * handler, and they carry the bitmap only when preferences load and the inflater is present.
     */
    public static RemoteViews buildRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_shower_mode);

        // Targeting this class brings the tap back to this provider's onReceive with the action
        // set below.
        Intent intent = CommonHelper.createIntentForClass(context, ShowerModeWidget.class);
        intent.setAction("3f80c199-012e-4bb5-9685-f0a12ce0d3be");
        // This broadcast request code keeps the PendingIntent apart from the other widgets' ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10164, intent, CommonHelper.getPendingIntentFlags());
        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);

        try {
            UserPreferences myPreferences = UserPreferences.getInstance(context);
            // When no instance exists yet, preferences are loaded from storage and read again; if
            // that throws, rendering is skipped.
            if (myPreferences == null) {
                try {
                    UserPreferences.loadFromStorage(context);
                    myPreferences = UserPreferences.getInstance(context);
                } catch (Exception ex) {
                }
            }

            if (myPreferences != null) {
                // Refreshed before the theme read; the mode selects background and icon tint
                // together.
                BatteryInfo.refresh();
                int mode = BatteryInfo.getWidgetTheme(context);

                LayoutInflater inflater = CommonHelper.getThemedInflater(context);

                if (inflater != null) {
                    View view = inflater.inflate(R.layout.widget_render_shower_mode, null);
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
                        // A custom colour of 0 leaves the inflated background in place, and a null
                        // shape is skipped.
                        if (shape != null && color != 0) {
                            shape.setColor(color);
                        }
                    }

                    try {
                        // Tint contrasts with the background: black for modes 0 and 2, the custom
                        // text colour for mode 3, white for mode 1 or any value outside 0 to 3,
                        // which also leaves the background as inflated.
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
                    remoteViews.setContentDescription(R.id.imageViewRoot, context.getString(R.string.shower_mode_hint) + "");

                    // Rendered off-screen into a 90dp square, measured as an exact size, and
                    // layout() sets the final bounds. At 270px that is 270*270*4 = 291,600 bytes.
                    int widtHeight = CommonHelper.dpToPx(context, 90);

                    int spec = View.MeasureSpec.makeMeasureSpec(widtHeight, View.MeasureSpec.EXACTLY);
                    view.measure(spec, spec);
                    view.layout(0, 0, widtHeight, widtHeight);

                    // Drawn after measure and layout so the canvas gets the view at its final
                    // bounds.
                    Bitmap b = Bitmap.createBitmap(widtHeight, widtHeight, Bitmap.Config.ARGB_8888);

                    view.draw(new Canvas(b));
                    // The bitmap replaces the image slot of the same root view that carries the
                    // tap handler.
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
            // Bare layout without tap handler or bitmap, applied to all instances of this provider
            // until onUpdate runs.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_shower_mode);
            appWidgetManager.
                    updateAppWidget(new ComponentName(context.getPackageName(), ShowerModeWidget.class.getName()), remoteViews);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDisabled(Context context) {

    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // buildRemoteViews is called anew for each id, and a failure on one id is printed without
        // stopping the others.
        for (int appWidgetId : appWidgetIds) {
            try {
                appWidgetManager.updateAppWidget(appWidgetId, ShowerModeWidget.buildRemoteViews(context));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The superclass call comes first, so standard widget broadcasts still reach onUpdate and
        // the other callbacks.
        super.onReceive(context, intent);

        if ("3f80c199-012e-4bb5-9685-f0a12ce0d3be".equals(intent.getAction())) {
            // When the status equals LicenseChecker.lockedCode(125), the pro-only message is shown
            // and nothing is broadcast.
            if (new LicenseChecker().getStatus(context) == LicenseChecker.lockedCode(125)) {
                try {
                    // Any error from showing the toast is swallowed, so the method still returns
                    // without sending the broadcast.
                    Toast.makeText(context, AppConstants.proOnlyMessage, Toast.LENGTH_SHORT).show();
                } catch (Throwable ignored) {
                }
                return;
            }

            Intent in = CommonHelper.createInternalIntent("6eee4bc7-fa69-46e9-a2d4-2a85178be895");
            // The internal intent carries one boolean extra set to true before it is sent.
            in.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", true);
            CommonHelper.sendInternalBroadcast(context, in);
        } else if ("com.mc.miband.forceUpdateWidget".equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName())));
        } else if ("dbf2cd99-f647-4a3b-832c-21b11623b63c".equals(intent.getAction())) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context.getPackageName(), getClass().getName())));
        }
    }
}
