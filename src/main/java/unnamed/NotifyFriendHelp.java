package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

/** The help page of the notify-friend screen, opened in the in-app browser. */
public final class NotifyFriendHelp {

    private NotifyFriendHelp() {
    }

    public static void show(Context context) {
        // The page path is a hidden string of the app.
        WebBrowserActivity.open(context, context.getString(R.string.help),
                AppConstants.getHelpBaseUrl().concat(CommonHelper.decode("")));
    }
}
