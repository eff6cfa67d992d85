package dialogs;

import android.app.Activity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.CommonHelper;

/**
 * The alternative look of a settings screen (UserPreferences.isAlternativeStyle): status bar and
 * toolbar in the background colour, with dark status bar icons.
 */
public final class DialogHelper {
    private static DialogHelper instance;

    private DialogHelper() {
    }

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void prepare(Activity activity) {
        int color = ContextCompat.getColor(activity, R.color.background);
        CommonHelper.setStatusBarColor(activity.getWindow(), color, true);
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }
}
