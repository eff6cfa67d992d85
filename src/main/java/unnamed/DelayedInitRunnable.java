package unnamed;

import com.mc.miband1.R;

/**
 * Steps of the first band's set-up that run a while after the link came up, only while that
 * link (gen) still stands: 0 reads the band's version (status check), 1 tells the user that the
 * profile is incomplete, 2 syncs the time again.
 */
public final class DelayedInitRunnable implements Runnable {
    public final MiBandV1Protocol protocol;
    public final long gen;
    public final int kind;

    public DelayedInitRunnable(MiBandV1Protocol protocol, long gen, int kind) {
        this.protocol = protocol;
        this.gen = gen;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!protocol.bleManager.isConnected(gen)) {
            return;
        }
        switch (kind) {
            case 0:
                protocol.requestVersionInfo();
                break;
            case 1:
                CommonHelper.sendMessage(protocol.bleManager.context,
                        protocol.bleManager.context.getString(R.string.missing_profile_alert));
                break;
            default:
                protocol.syncCurrentTime();
                break;
        }
    }
}
