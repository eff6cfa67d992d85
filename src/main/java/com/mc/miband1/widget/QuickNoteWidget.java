/*
 * Provides a standalone home-screen button whose tap opens the app's main activity with an action
 * extra. buildRemoteViews sets up that tap, then draws a themed icon off-screen into a bitmap and
 * puts it into the widget layout. onUpdate calls buildRemoteViews once for each widget id.
 * onEnabled first pushes the bare layout to every instance of this provider.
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

import unnamed.AppConstants;
import unnamed.BatteryInfo;
import unnamed.CommonHelper;
import unnamed.UiUtils;

public class QuickNoteWidget extends AppWidgetProvider {

    /**
     * The click PendingIntent is attached before any rendering, so the returned views keep a
     * working tap even when loading preferences or drawing fails and the try block gives up
     * silently.
     */
    public static RemoteViews buildRemoteViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_quick_note);

        // Launches the main activity the way a launcher would, with the action extra telling the
        // activity what to do on arrival.
        Intent intent = CommonHelper.createIntentForClass(context, UiUtils.getMainActivityClass(context));
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.putExtra(AppConstants.actionExtra, "5da1ef04-1b3d-4d8e-abb1-936b9279e54a");
        // The request code keeps this PendingIntent distinct from other activity PendingIntents
        // whose intents differ only in their extras, which intent matching ignores.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 10172, intent, CommonHelper.getPendingIntentFlags());

        remoteViews.setOnClickPendingIntent(R.id.imageViewRoot, pendingIntent);

        try {
            UserPreferences myPreferences = UserPreferences.getInstance(context);
            if (myPreferences == null) {
                try {
                    UserPreferences.loadFromStorage(context);
                    myPreferences = UserPreferences.getInstance(context);
                } catch (Exception ex) {
                }
            }

            if (myPreferences != null) {
                // Refreshed before each theme or colour read; the mode picks both the background
                // here and the icon tint further down.
                BatteryInfo.refresh();
                int mode = BatteryInfo.getWidgetTheme(context);

                LayoutInflater inflater = CommonHelper.getThemedInflater(context);

                if (inflater != null) {
                    View view = inflater.inflate(R.layout.widget_render_quicknote, null);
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
                        // A custom colour of 0 keeps the layout's own background; in mode 3 the
                        // shape is also null-checked before use.
                        if (shape != null && color != 0) {
                            shape.setColor(color);
                        }
                    }

                    try {
                        // Tint contrasts with the background: black on white or transparent, the
                        // custom text colour in mode 3, and white for mode 1 or any value outside
                        // 0 to 3. A mode outside 0 to 3 leaves the background as inflated.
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

                    // Appending "" turns the string into a plain String before it is passed as the
                    // description.
                    remoteViews.setContentDescription(R.id.imageViewRoot, context.getString(R.string.quick_note) + "");

                    // Renders the view off-screen into a 90dp square, measured as an exact size,
                    // and layout() then fixes the bounds. At 270px that is 270*270*4 = 291,600
                    // bytes of ARGB_8888.
                    int widtHeight = CommonHelper.dpToPx(context, 90);

                    int spec = View.MeasureSpec.makeMeasureSpec(widtHeight, View.MeasureSpec.EXACTLY);
                    view.measure(spec, spec);
                    view.layout(0, 0, widtHeight, widtHeight);

                    // Drawn after measure and layout, so the canvas receives the view at its final
                    // bounds.
                    Bitmap b = Bitmap.createBitmap(widtHeight, widtHeight, Bitmap.Config.ARGB_8888);

                    view.draw(new Canvas(b));
                    remoteViews.setImageViewBitmap(R.id.imageViewRoot, b);
                }
            }
        } catch (Throwable ignored) {
        }
        // When preferences cannot be obtained or the inflater is null, only the layout and tap
        // handler are returned, without a bitmap.
        return remoteViews;
    }


    @Override
    public final void onEnabled(Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Fresh layout with no click intent or image; onUpdate later replaces it with the
            // fully built views.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_quick_note);
            appWidgetManager.
                    updateAppWidget(new ComponentName(context.getPackageName(), QuickNoteWidget.class.getName()), remoteViews);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDisabled(Context context) {

    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // buildRemoteViews runs again for each id, so each instance gets its own freshly drawn
        // bitmap; a failure on one id is printed and the loop moves on to the next.
        for (int appWidgetId : appWidgetIds) {
            try {
                appWidgetManager.updateAppWidget(appWidgetId, QuickNoteWidget.buildRemoteViews(context));
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

}
