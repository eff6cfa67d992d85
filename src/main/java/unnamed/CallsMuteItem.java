/*
 * Logs a calls-mute card click, then opens the fragment's sleep dialog if the permission check
 * matches codeFor(91), else requests permission 10061.
 */
package unnamed;

import com.mc.miband1.R;

public final class CallsMuteItem extends SleepFragment.ClickItem
{
    public final SleepFragment fragment;

    public CallsMuteItem(final SleepFragment fragment, final SleepFragment sleepFragment) {
        // The qualified super call binds the enclosing SleepFragment instance as this item's outer
        // instance.
        fragment.super(sleepFragment);
        this.fragment = fragment;
    }

    @Override
    public final void onClick() {
        Analytics.logClick(R.id.cardViewCallsMute, this.fragment.getContext());
        boolean granted;
        if (new PermissionChecker().isGranted(this.fragment.getContext()) == PermissionChecker.codeFor(91)) {
            granted = true;
        } else {
            granted = false;
        }
        if (granted) {
            this.fragment.sleepDialog.open();
        } else {
            this.fragment.requestPermission(10061);
        }
    }
}
