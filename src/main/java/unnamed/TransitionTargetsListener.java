package unnamed;

import java.util.ArrayList;

/**
 * Swaps targets for an existing transition when it starts, then detaches itself so it acts only
 * once.
 */
public final class TransitionTargetsListener
extends TransitionAdapter {
    public final TransitionHelper owner;
    public final ArrayList endTargets;
    public final ArrayList startTargets;
    public final Object startTarget;
    public final Object endTarget;

    public TransitionTargetsListener(TransitionHelper owner, Object startTarget, ArrayList startTargets, Object endTarget, ArrayList endTargets) {
        this.owner = owner;
        this.startTarget = startTarget;
        this.startTargets = startTargets;
        this.endTarget = endTarget;
        this.endTargets = endTargets;
    }

    @Override
    public final void onTransitionEnd(Transition2 transition) {
        // Removing the listener here keeps a later run of the same transition from swapping
        // targets again.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionStart(Transition2 transition) {
        TransitionHelper transitionHelper = this.owner;
        Object target = this.startTarget;
        // A null start or end target skips only that swap; the other still applies.
        if (target != null) {
            transitionHelper.setTargets(target, this.startTargets, null);
        }
        if ((target = this.endTarget) != null) {
            transitionHelper.setTargets(target, this.endTargets, null);
        }
    }
}
