/*
 * run picks the builder that matches the mode and pushes its views to this single instance through
 * the given manager. Any other mode returns at once and leaves the widget as it is.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.mc.miband1.widget.BatteryWidget;
import com.mc.miband1.widget.CaloriesWidget;
import com.mc.miband1.widget.SleepWidget;
import com.mc.miband1.widget.StepsWidget;
import com.mc.miband1.widget.SwitchModeWidget;

/**
 * Builds one widget instance's views off the receiver's thread and hands them to the widget
 * manager. The mode names the widget: 0 battery, 1 calories, 4 sleep, 5 steps, 6 switch mode.
 */
public final class WidgetUpdateTask implements Runnable {

    public final Context context;
    public final AppWidgetManager manager;
    public final int appWidgetId;
    public final int mode;

    public WidgetUpdateTask(Context context, AppWidgetManager manager, int appWidgetId, int mode) {
        this.context = context;
        this.manager = manager;
        this.appWidgetId = appWidgetId;
        this.mode = mode;
    }

    @Override
    public final void run() {
        RemoteViews views;
        // Modes 2 and 3 have no builder here, so they fall to default.
        switch (this.mode) {
            case 0:
                views = BatteryWidget.buildRemoteViews(this.context);
                break;
            case 1:
                views = CaloriesWidget.buildRemoteViews(this.context);
                break;
            case 4:
                views = SleepWidget.buildViews(this.context);
                break;
            case 5:
                views = StepsWidget.buildViews(this.context);
                break;
            case 6:
                views = SwitchModeWidget.buildViews(this.context);
                break;
            default:
                return;
        }
        try {
            // Only this appWidgetId changes, unlike WidgetApplyRunnable, which updates every
            // placed instance by component.
            this.manager.updateAppWidget(this.appWidgetId, views);
        } catch (Exception e) {
            // A failed update is printed and dropped, so the thread running the task goes on.
            e.printStackTrace();
        }
    }
}
