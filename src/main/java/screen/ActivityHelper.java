package screen;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.CommonHelper;

/** The app's default look for a settings screen: status bar and toolbar in the toolbar colour. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void prepare(Activity activity) {
        int color = ContextCompat.getColor(activity, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(activity.getWindow(), color, false);
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }
}
