package unnamed;

import android.widget.Toast;

import com.mc.miband1.R;

/** Tells the user on the UI thread how the sign-in ended: kind 0 failed, kind 1 succeeded. */
public final class AuthResultRunnable implements Runnable {
    public final ActivityWebViewClient client;
    public final int kind;

    public AuthResultRunnable(ActivityWebViewClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int message = kind == 1 ? R.string.externalsync_authentication_success : R.string.externalsync_authentication_failed;
        Toast.makeText(client.host.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
