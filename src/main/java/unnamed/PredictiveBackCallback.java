/*
 * Registers or unregisters one platform back callback on the given dispatcher as onFinished
 * reports whether it should be active, tracking the current state in registered so repeated calls
 * with the same flag do nothing.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class PredictiveBackCallback extends Cancelable {
    public final OnBackInvokedCallback callback;
    public final OnBackInvokedDispatcher dispatcher2;
    public boolean registered;
    public final int priority;

    public PredictiveBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, int i, DefaultConstructorMarker marker) {
        this.dispatcher2 = onBackInvokedDispatcher;
        this.priority = i;
        // The callback is built once, its class chosen by whether the API level is exactly 33, and
        // the same instance is later unregistered.
        this.callback = Build.VERSION.SDK_INT == 33 ? new BackInvokedDispatcher(this, 1) : new AnimatedBackCallback(this);
    }

    @Override // unnamed.Cancelable
    public final void onFinished(boolean z) {
        if (z && !this.registered) {
            this.dispatcher2.registerOnBackInvokedCallback(this.priority, this.callback);
            this.registered = true;
        } else {
            if (z || !this.registered) {
                return;
            }
            this.dispatcher2.unregisterOnBackInvokedCallback(this.callback);
            this.registered = false;
        }
    }
}
