package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * UI work for the reminders page (FragmentBase). Kind 1 runs after the notice that the calendar
 * permission is needed: it asks for READ_CALENDAR. Kind 3 runs when the reminders changed: the
 * page is updated.
 */
public final class FragmentUiTask implements Runnable {
    public final FragmentBase fragment;
    public final int kind;

    public FragmentUiTask(FragmentBase fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FragmentBase fragment = this.fragment;
        switch (this.kind) {
            case 1: {
                if (fragment.getActivity() == null) {
                    return;
                }
                PermissionRequest request = PermissionRequest.with(fragment.getActivity());
                request.permissions = (List) Arrays.asList("android.permission.READ_CALENDAR");
                request.request();
                return;
            }
            default:
                if (fragment.isAdded()) {
                    fragment.updateView();
                }
                return;
        }
    }
}
