package unnamed;

import android.view.View;

import com.mc.miband1.R;

/**
 * Delayed work of a HintsFragment. Kind 0 rebuilds every section that the fragment shows (those
 * it hid when its view was made stay hidden), while the fragment still has a context and a view.
 */
public final class HintsDelayedTask implements Runnable {
    public final HintsFragment fragment;
    public final int kind;

    public HintsDelayedTask(HintsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                View root = fragment.rootView;
                if (fragment.getContext() == null || root == null) {
                    return;
                }
                // Section rebuilds may fail while the fragment is going away; errors are ignored
                // like those of the fragment's broadcast refreshes.
                try {
                    if (isShown(root, R.id.containerApps)) {
                        fragment.setupAppsSection(root);
                    }
                    if (isShown(root, R.id.containerCalls)) {
                        fragment.setupCallsSection(root);
                    }
                    if (isShown(root, R.id.containerReminders)) {
                        fragment.setupRemindersSection(root);
                    }
                    if (isShown(root, R.id.containerAlarms)) {
                        fragment.setupAlarmsSection(root);
                    }
                } catch (Exception ignore) {
                }
                break;
            }
            default:
                // No other kind is created.
                break;
        }
    }

    private static boolean isShown(View root, int containerId) {
        View container = root.findViewById(containerId);
        return container != null && container.getVisibility() != View.GONE;
    }
}
