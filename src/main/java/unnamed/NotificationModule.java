package unnamed;

import android.content.Context;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.concurrent.atomic.AtomicInteger;

/** The band's notification feature (module 58): the request waiting for its answer, and the ids of the notifications it sent. */
public class NotificationModule extends BandCommand2 {
    /** Numbers the notifications sent to the band; starts again on each new session. */
    public static final AtomicInteger nextId = new AtomicInteger();

    /** The request waiting for the band's answer, if any. */
    public volatile Object pending;

    public NotificationModule(BLEManager bleManager) {
        super(bleManager);
    }

    /** A new session: notification ids start again from the given value. */
    public static void reset(int firstId, Context context) {
        nextId.set(firstId);
    }
}
