/*
 * Reports a failed scale connection to the listener's callbacks and then stops scanning, whatever
 * the result code.
 */
package unnamed;

import com.mc.miband1.R;

public final class ScaleConnectionResult implements Runnable {
    public final int resultCode;
    public final ScaleListener.ConnectionCallback callback;

    public ScaleConnectionResult(ScaleListener.ConnectionCallback callback, int resultCode) {
        this.resultCode = resultCode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ScaleListener listener = callback.this$0;
        // Code 133 gives a warning asking to turn the scale on; any other code is an error whose
        // text depends on whether a connection had been made before.
        if (this.resultCode == 133) {
            listener.callbacks.onWarning(listener.context.getString(R.string.scale_need_turn_on));
        } else {
            listener.callbacks.onError(listener.context.getString(listener.wasConnected ? R.string.scale_disconnected : R.string.device_not_found));
        }
        listener.setScanning(false);
    }
}
