package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.UserProfileActivity;

/**
 * Scrolls the user profile screen once it is laid out: 0 to the end (all options shown), any
 * other value to the top.
 */
public final class ScrollTask implements Runnable {
    public final UserProfileActivity activity;
    public final int kind;

    public ScrollTask(UserProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View view = activity.findViewById(R.id.scrollViewMain);
        if (!(view instanceof ScrollView)) {
            return;
        }
        ((ScrollView) view).fullScroll(kind == 0 ? View.FOCUS_DOWN : View.FOCUS_UP);
    }
}
