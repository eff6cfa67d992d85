package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.mc.miband1.model.NotificationRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helpers for the lists of notification rules: joining the app rules with the custom ones, and
 * showing a rule's icon as enabled (own colours) or disabled (grey).
 */
public final class ListUtils2 {

    /** The app rules first, then the custom rules; null parts are skipped. */
    public static ArrayList<NotificationRule> mergeLists(List apps, Map customApps) {
        ArrayList<NotificationRule> result = new ArrayList<>();
        if (apps != null) {
            result.addAll(apps);
        }
        if (customApps != null) {
            result.addAll(customApps.values());
        }
        return result;
    }

    /** Greys the icon out. */
    public static void markDisabled(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0f);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Gives the icon its own colours back. */
    public static void markEnabled(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.clearColorFilter();
    }
}
