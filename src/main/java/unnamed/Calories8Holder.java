package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.model.UserPreferences;

import java.lang.ref.WeakReference;

/**
 * Home card of today's calories (full layout): a tap opens the calories screen, and each bind
 * loads the last-week average and then the chart in the background (DeferredTask 18).
 */
public class Calories8Holder extends HomeAdapter.BaseHolder {
    public static final int TYPE_ID = 0;

    public Calories8Holder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
        super(view, weakReference, deviceCallback);
    }

    @Override
    public final void bind() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        animateClick(this.itemView, new TaskRunnable5(this, 22));
        new DeferredTask(18, this, userPreferences, context).run();
    }
}
