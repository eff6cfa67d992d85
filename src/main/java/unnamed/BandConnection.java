package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A device connection whose queued writes (BandCommand) go out one after another; callback is
 * the step its delayed task (DelayedTask3) runs.
 */
public abstract class BandConnection extends AbstractDeviceSupport {
    public Function0<Unit> callback;

    protected BandConnection(Context context, SupportConfig listener) {
        super(context, listener);
    }
}
