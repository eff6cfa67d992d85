package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.core.util.Consumer;

import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Told which settings entry the user tapped, chosen by kind: 22 is a category of the settings home
 * list and 23 a result of the settings search. Both open the settings screen at the entry's
 * category and, when the entry names one, scroll to its view.
 */
public final class ActivityNotifier implements Consumer {
    public final Object target;
    public final int kind;

    public ActivityNotifier(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 22:
            case 23: {
                Activity activity = (Activity) this.target;
                SettingsNavItem item = (SettingsNavItem) value;
                Intent intent = new Intent(activity, SettingsActivity.class);
                intent.putExtra("com.mc.miband1.settings.CATEGORY", item.categoryKey);
                // A category row carries view id 0: the category opens at its top.
                if (item.viewId != 0) {
                    intent.putExtra("com.mc.miband1.settings.TARGET_VIEW", item.viewId);
                }
                activity.startActivity(intent);
                return;
            }
            default:
                // No other kind hands its value to this method.
                return;
        }
    }
}
