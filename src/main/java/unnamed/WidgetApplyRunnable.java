package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.mc.miband1.widget.HeartRateWidget;
import com.mc.miband1.widget.SleepWidget;
import com.mc.miband1.widget.StepsWidget;
import com.mc.miband1.widget.SwitchModeWidget;

/**
 * Applies views built off the main thread to every placed instance of one widget, on the main
 * thread. The kind names the widget: 3 heart rate, 4 sleep, 5 steps, 6 switch mode.
 */
public final class WidgetApplyRunnable implements Runnable {
    public final Context context;
    public final RemoteViews views;
    public final int kind;

    public WidgetApplyRunnable(Context context, RemoteViews views, int kind) {
        this.context = context;
        this.views = views;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Class<?> widgetClass;
        switch (this.kind) {
            case 3:
                widgetClass = HeartRateWidget.class;
                break;
            case 4:
                widgetClass = SleepWidget.class;
                break;
            case 5:
                widgetClass = StepsWidget.class;
                break;
            case 6:
                widgetClass = SwitchModeWidget.class;
                break;
            default:
                return;
        }
        try {
            AppWidgetManager.getInstance(this.context).updateAppWidget(new ComponentName(this.context, widgetClass), this.views);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The heart rate refresh keeps its in-flight flag set until its views are applied.
            if (this.kind == 3) {
                HeartRateWidget.updating.set(false);
            }
        }
    }
}
