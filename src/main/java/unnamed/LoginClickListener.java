package unnamed;

import android.view.View;

/**
 * The assistant screen's login button. The sign-in service is a stand-in in this build: no
 * session ever opens, so the attempt ends through the screen's login timeout, which reports the
 * failure.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final AlexaFragment fragment;

    public LoginClickListener(AlexaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AlexaFragment fragment = this.fragment;
        fragment.hideLoginFailure();
        fragment.handler.removeCallbacks(fragment.timeoutRunnable);
        fragment.loginPending = true;
        fragment.handler.postDelayed(fragment.timeoutRunnable, fragment.timeoutMillis);
    }
}
