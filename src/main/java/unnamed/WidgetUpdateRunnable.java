package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.miband1.R;

/**
 * Runs when a home card bound for a widget has finished loading (the holder's pendingRunnable):
 * lays the card out at the screen width, draws it into a bitmap and shows that on the widget's
 * instances. kind tells the widget (4 steps streak, 5 steps, 6 stress, 7 weight).
 */
public final class WidgetUpdateRunnable implements Runnable {

    public final BaseHomeWidget widget;
    public final Context context;
    public final View view;
    public final RemoteViews views;
    public final int[] appWidgetIds;
    public final int kind;

    public WidgetUpdateRunnable(BaseHomeWidget widget, Context context, View view, RemoteViews views, int[] appWidgetIds, int kind) {
        this.widget = widget;
        this.context = context;
        this.view = view;
        this.views = views;
        this.appWidgetIds = appWidgetIds;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            int width = Math.max(1, this.widget.getScreenWidth());
            this.view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = Math.max(1, this.view.getMeasuredHeight());
            this.view.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.view.draw(new Canvas(bitmap));
            this.views.setImageViewBitmap(R.id.imageViewRoot, bitmap);
            this.views.setViewVisibility(R.id.progressBarLoading, View.GONE);
            AppWidgetManager.getInstance(this.context).updateAppWidget(this.appWidgetIds, this.views);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
