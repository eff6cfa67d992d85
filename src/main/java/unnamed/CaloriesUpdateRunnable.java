package unnamed;

import android.content.Context;

import com.mc.miband1.widget.BatteryWidget;
import com.mc.miband1.widget.CaloriesWidget;
import com.mc.miband1.widget.DashboardWidget;

/**
 * Runs one of several app-wide actions (widget refreshes, messages, steps after a sync), chosen by
 * the kind given at construction.
 */
public final class CaloriesUpdateRunnable implements Runnable {
    public final int kind;
    public final Context context;

    public CaloriesUpdateRunnable(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        switch (this.kind) {
            case 7:
                // Refresh of the battery widgets (the widget receiver's battery action).
                new BatteryWidget().refreshWidgets(context);
                return;
            case 19:
                // Refresh of the dashboard widget (the widget receiver's data actions and
                // refresh-all action).
                new DashboardWidget().refreshWidgets(context);
                return;
            case 15:
            case 17:
                // Refresh of the calories widgets (the widget receiver's refresh-all action, and
                // the calories refresh after a database init).
                new CaloriesWidget().refreshWidgets(context);
                return;
            case 0:
                // The install button of the Alexa widget app's update notice: its store page.
                UiUtils.openPlayStore(context, CommonHelper.decodeBase64Segment(""));
                return;
            default:
                // The other kinds (2, 3, 5, 6, 9, 14, 24, 25, 27, 28) are not shown where
                // they are created, so none is run here.
                return;
        }
    }
}
