package unnamed;

import android.content.Intent;

import com.mc.miband1.ui.appsettings.ZenModeHelpActivity;

/**
 * Runnables of the notification apps page: kind 0 rebuilds the apps list after an app's rule was
 * edited; kind 1, the help button of the zen mode choice, opens the zen mode help.
 */
public final class FragmentActionListener implements Runnable {
    public final NotificationAppsFragment fragment;
    public final int kind;

    public FragmentActionListener(NotificationAppsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            if (fragment.getContext() != null) {
                fragment.startActivity(new Intent(fragment.getContext(), ZenModeHelpActivity.class));
            }
            return;
        }
        fragment.refreshAppsList();
    }
}
