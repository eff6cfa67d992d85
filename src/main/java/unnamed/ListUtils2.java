package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mc.miband1.R;

import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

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

    /**
     * Opens the settings of the package's rule, whose menu adds a custom contact for the app
     * (the chosen contact then comes back through result 10085). Nothing opens for a package
     * without a rule.
     */
    public static void launchForPackage(Fragment fragment, String packageName) {
        Context context = fragment.getContext();
        if (context == null || packageName == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        NotificationRule rule = (NotificationRule) prefs.getAppsToNotify().get(packageName);
        if (rule == null) {
            return;
        }
        Intent intent = BaseActivity3.createAppEditIntent(context, prefs);
        intent.putExtra("app", prefs.putTransientObject(rule));
        fragment.startActivityForResult(intent, 10001);
    }

    /**
     * A long press on a rule's row opens that rule's editor for the screen; the editor's result
     * comes back to the screen as 10001, as from launchForPackage.
     */
    public final void onItemLongPress(SyncRequestListener screen, NotificationRule rule) {
        Context context = screen.getContext();
        if (context == null || rule == null) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        Intent intent = BaseActivity3.createAppEditIntent(context, prefs);
        intent.putExtra("app", prefs.putTransientObject(rule));
        screen.startActivityForResult(intent, 10001);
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

    /**
     * Opens the rule editor on rule with the given mode, the way the lists open it: the rule goes
     * through the transient store and the mode under the editor's mode extra. A missing rule (no
     * rule stored under that package) opens nothing.
     */
    public static void applyRuleMode(Context context, NotificationRule rule, int mode) {
        if (context == null || rule == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        Intent intent = BaseActivity3.createAppEditIntent(context, userPreferences);
        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", mode);
        intent.putExtra("app", userPreferences.putTransientObject(rule));
        context.startActivity(intent);
    }

    /**
     * One row of an app rule for a fragment's list: the app's icon (grey when the rule is
     * disabled) and its label. Null when the rule or the fragment's context is missing.
     */
    public final View createView(Fragment fragment, NotificationRule rule) {
        Context context = fragment.getContext();
        if (context == null || rule == null) {
            return null;
        }
        View row = View.inflate(context, R.layout.list_row_layout, null);
        ImageView appIcon = row.findViewById(R.id.appIcon);
        CommonHelper.loadAppIcon(context, appIcon, rule.getPackageName());
        if (rule.isDisabled()) {
            markDisabled(appIcon);
        } else {
            markEnabled(appIcon);
        }
        TextView appName = row.findViewById(R.id.appName);
        String title = rule.getRuleName().isEmpty() ? CommonHelper.getAppLabel(context, rule.getPackageName(), rule.getPackageName()) : rule.getRuleName();
        appName.setText(title);
        TextView details = row.findViewById(R.id.appDetails);
        if (details != null) {
            details.setVisibility(View.GONE);
        }
        return row;
    }
}
