/*
 * Intercepts in two phases, BEFORE then CALL, passed to the base in that order. The two Phase
 * objects are shared by all instances, while each instance gets its own handler list and phased
 * pipeline.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HookInterceptor extends BaseInterceptor {
    public static final Companion COMPANION = new Companion(null);
    public static final Phase BEFORE = new Phase("before");
    public static final Phase CALL = new Phase("call");
    public final HandlerList handlers = new HandlerList();
    public final PhasedPipeline stateMachine = new PhasedPipeline();

    public HookInterceptor() {
        super(BEFORE, CALL);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
