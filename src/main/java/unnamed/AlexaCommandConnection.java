package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Binding to the Alexa widget app's command service for one command (config, listening timeout,
 * locale). If the bind fails, times out or the command cannot be passed on, the service is unbound
 * and the fallback runs instead.
 */
public final class AlexaCommandConnection implements ServiceConnection {
    public final Context appContext;
    public final String config;
    public final int listeningTimeout;
    public final String locale;
    public final Runnable fallback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            finish(false);
        }
    };
    public boolean bound;
    private boolean finished;

    public AlexaCommandConnection(Context appContext, String config, int listeningTimeout, String locale, Runnable fallback) {
        this.appContext = appContext;
        this.config = config;
        this.listeningTimeout = listeningTimeout;
        this.locale = locale;
        this.fallback = fallback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.handler.removeCallbacks(this.timeoutTask);
        // The message layout the widget service reads is not in this build, so no command is
        // passed on: the fallback runs as when the service cannot be reached.
        finish(false);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        finish(false);
    }

    /** Ends the binding once; the fallback runs unless the command was handed over. */
    public final synchronized void finish(boolean sent) {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.handler.removeCallbacks(this.timeoutTask);
        if (this.bound) {
            this.bound = false;
            try {
                this.appContext.unbindService(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        if (!sent && this.fallback != null) {
            this.fallback.run();
        }
    }
}
