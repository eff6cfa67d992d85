package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.miband1.R;

/**
 * A home screen widget that shows one card of the app's home screen. The card layout is inflated
 * locally (createView), filled by its home card holder (updateWidget) and, once the holder is done,
 * drawn into a bitmap that the widget shows (WidgetUpdateRunnable). A tap opens the app.
 */
public abstract class BaseHomeWidget extends AppWidgetProvider {

    /** Request code of this widget's click intent; each widget has its own. */
    public abstract int getWidgetId();

    /** Inflates the card layout at the widget's width, or null when no inflater is available. */
    public abstract View createView(Context context);

    /** Binds the card in view; the holder renders views for appWidgetIds when it has finished. */
    public abstract void updateWidget(Context context, RemoteViews views, View view, int[] appWidgetIds);

    /** The screen width in pixels, which the card is laid out to. */
    public final int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshWidget(context);
    }

    /** Rebuilds every placed instance of this widget. Nothing happens when none is placed. */
    public final void refreshWidget(Context context) {
        try {
            int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getClass()));
            if (appWidgetIds == null || appWidgetIds.length == 0) {
                return;
            }
            View view = createView(context);
            if (view == null) {
                return;
            }
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_sleep);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                views.setOnClickPendingIntent(R.id.imageViewRoot,
                        PendingIntent.getActivity(context, getWidgetId(), launch, CommonHelper.getPendingIntentFlags()));
            }
            updateWidget(context, views, view, appWidgetIds);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
