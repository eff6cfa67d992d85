/*
 * Adapts an ActionOwner.Callback to a zero-argument Kotlin function: invoking it runs the callback
 * once and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ActionInvoker extends ArityLambda implements Function0 {
    public final int index;
    public final ActionOwner.Callback action;

    public ActionInvoker(ActionOwner.Callback action, int index) {
        // Passes 0 to the superclass, matching the zero parameters of Function0.
        super(0);
        this.index = index;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                this.action.call();
                return Unit.INSTANCE;
            default:
                this.action.call();
                return Unit.INSTANCE;
        }
    }
}
