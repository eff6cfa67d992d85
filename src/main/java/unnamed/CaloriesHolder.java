package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.model.UserPreferences;

import java.lang.ref.WeakReference;

/**
 * Home card of today's calories (compact layout): a tap opens the calories screen, and each bind
 * loads the last-week average and then the chart in the background (DeferredTask 21).
 */
public class CaloriesHolder extends HomeAdapter.BaseHolder {
    public static final int TYPE_ID = 0;

    public CaloriesHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    @Override
    public final void bind() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        animateClick(this.itemView, new TaskRunnable5(this, 24));
        new DeferredTask(21, this, userPreferences, context).run();
    }
}
