package unnamed;

import com.mc.miband1.R;
import com.mc.miband1.ui.welcome.WelcomeActivity;

/**
 * Posted tasks of the welcome permissions page: 0 shows what still keeps the user on the page,
 * 1 points at the button that opens the official app's settings.
 */
public final class WelcomeStepTask implements Runnable {
    public final WelcomeStep3Fragment fragment;
    public final int kind;

    public WelcomeStepTask(WelcomeStep3Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (fragment.getContext() == null || fragment.isDetached()) {
            return;
        }
        if (kind == 0) {
            StatusMessage status = fragment.getSearchStatus();
            if (status instanceof DialogMessage) {
                ((DialogMessage) status).show();
            }
        } else if (fragment.miFitButton != null && fragment.getActivity() != null) {
            WelcomeActivity.showTooltip(fragment.getActivity(), fragment.miFitButton, fragment.getString(R.string.official_app_running_title));
        }
    }
}
