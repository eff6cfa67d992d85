package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The detail page of an app: badges for the official app and for being online (shown from the
 * server's answer, AiSettingsTask mode 4), and the result of an offline sign-in (mode 3).
 */
public abstract class AppDetailFragment extends Fragment {
    public boolean online;
    public View officialBadge;
    public View onlineBadge;

    public abstract void handleAuthResult(OfflineAuthResult result);
}
