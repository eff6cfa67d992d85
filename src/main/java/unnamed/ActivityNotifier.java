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
public final class ActivityNotifier implements Consumer, com.google.android.material.slider.LabelFormatter, ColorSelectionListener {
    public final Object target;
    public final int kind;

    /** The shared notifier whose executor runs the statistics jobs of band task steps. */
    private static final ActivityNotifier INSTANCE = new ActivityNotifier(null, 0);

    public static final java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    public static ActivityNotifier getInstance() {
        return INSTANCE;
    }

    /** Keeps the band's battery level that the screens show. */
    public static void onBatteryLevel(int level, android.content.Context context) {
        BatteryInfo.setBatteryLevel(level, context);
    }

    public static void updateBattery(int level, android.content.Context context) {
        onBatteryLevel(level, context);
    }

    public ActivityNotifier(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kinds 20 and 21: the colour picked for the custom widget theme's background (20) or text
     * (21) on the settings screen of SettingsAction; the swatches show it at once.
     */
    @Override
    public final void onColorSelected(int color) {
        SettingsActivity activity = ((SettingsAction) this.target).activity;
        if (this.kind == 20) {
            activity.widgetThemeCustomBackgroundColor = color;
        } else if (this.kind == 21) {
            activity.widgetThemeCustomTextColor = color;
        } else {
            return;
        }
        activity.updateWidgetThemeCustomViews();
    }

    /** Kind 12: the label of the AI temperature slider of QuickReplyAiSettingsActivity. */
    @Override
    public final String getFormattedValue(float value) {
        return ((com.mc.miband1.ui.button.QuickReplyAiSettingsActivity) this.target).getTemperatureLabel(value);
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
