/*
 * Routes an Android back-invocation to one of several targets, picking the call by the integer
 * type fixed at construction: 0 treats the target as a MaterialBackHandler, 1 as an
 * InAppReviewController, and any other value as a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

public final class BackInvokedDispatcher implements OnBackInvokedCallback {
    public final int type;
    public final Object target;

    public BackInvokedDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final void onBackInvoked() {
        int i = this.type;
        Object obj = this.target;
        // The casts are unchecked, so a target whose class does not match its type throws
        // ClassCastException only when back is invoked.
        switch (i) {
            case 0:
                ((MaterialBackHandler) obj).handleBackInvoked();
                break;
            case 1:
                ((InAppReviewController) obj).handleBack();
                break;
            default:
                ((Runnable) obj).run();
                break;
        }
    }
}
