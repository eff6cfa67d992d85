package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The hint bubbles of the main tabs: text shown in a popup under a title. A tap on it or outside
 * closes it, and then onDismiss runs (the next hint of the chain). Without a place to show it
 * (no anchor, the activity closing) onDismiss runs at once.
 */
public final class HintPopup {

    private HintPopup() {
    }

    public static void show(Activity activity, View anchor, String text, final Runnable onDismiss) {
        if (activity == null || activity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            if (onDismiss != null) {
                onDismiss.run();
            }
            return;
        }
        TextView view = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (onDismiss != null) {
                onDismiss.run();
            }
        });
        view.setOnClickListener(v -> popup.dismiss());
        popup.showAsDropDown(anchor);
    }
}
