/*
 * Forwards a result code and Bundle to a BundleCallback. Delivery is posted to the callback's
 * Handler when it has one; otherwise deliver is called directly on the current thread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;

public final class ResultForwarder extends ResultReceiverStub {
    public final BundleCallback callback;

    public ResultForwarder(BundleCallback bundleCallback) {
        this.callback = bundleCallback;
    }

    @Override // unnamed.ResultReceiverStub
    public final void send(int i, Bundle bundle) {
        BundleCallback bundleCallback = this.callback;
        Handler handler = bundleCallback.handler;
        if (handler != null) {
            handler.post(new ViewUpdateTask(bundleCallback, i, bundle, 18));
        } else {
            bundleCallback.deliver(i, bundle);
        }
    }
}
