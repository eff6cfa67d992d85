package unnamed;

import android.view.View;

import com.mc.miband1.R;

/**
 * Stages of the welcome band search, posted on the main thread: after 14 s without a band the
 * not-found hint shows (0), after 28 s the retry and manual-address buttons (1), after 42 s the
 * not-found alert (2); 3 starts the search again after Bluetooth was restarted.
 */
public final class StepRunnable implements Runnable {
    public final WelcomeStep1Fragment fragment;
    public final int kind;

    public StepRunnable(WelcomeStep1Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            fragment.startSearch(true);
            return;
        }
        View view = fragment.getView();
        if (view == null || fragment.searchState == 1) {
            return;
        }
        switch (kind) {
            case 0:
                view.findViewById(R.id.textViewDeviceNotFoundWarning).setVisibility(View.VISIBLE);
                return;
            case 1:
                view.findViewById(R.id.buttonRetry).setVisibility(View.VISIBLE);
                view.findViewById(R.id.buttonAssociateManual).setVisibility(View.VISIBLE);
                return;
            default:
                view.findViewById(R.id.textViewDeviceNotFoundAlert).setVisibility(View.VISIBLE);
                return;
        }
    }
}
