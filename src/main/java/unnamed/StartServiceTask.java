package unnamed;

import android.content.Context;

import com.mc.miband1.bluetooth.BaseService;

/** Starts the band service; source tells who asked (20: StartupReceiver, after the boot delay). */
public final class StartServiceTask implements Runnable {
    public final Context context;
    public final int source;

    public StartServiceTask(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public void run() {
        BaseService.startBaseService(context);
    }
}
