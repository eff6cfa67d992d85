/*
 * Transition listener that, when a transition starts, hands each non-null target object and its
 * view list to FragmentTransitionSupport.replaceTargets. It unregisters itself when the transition
 * ends.
 */
package unnamed;

import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import java.util.ArrayList;

public final class TransitionTargetsListener
extends TransitionListenerAdapter {
    public final FragmentTransitionSupport owner;
    public final ArrayList endTargets;
    public final ArrayList startTargets;
    public final Object startTarget;
    public final Object endTarget;

    public TransitionTargetsListener(FragmentTransitionSupport owner, Object startTarget, ArrayList startTargets, Object endTarget, ArrayList endTargets) {
        this.owner = owner;
        this.startTarget = startTarget;
        this.startTargets = startTargets;
        this.endTarget = endTarget;
        this.endTargets = endTargets;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Removing itself means later runs of the same transition don't repeat the target swap.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        FragmentTransitionSupport transitionHelper = this.owner;
        Object target = this.startTarget;
        if (target != null) {
            // With null as the new list, no views are added in place of startTargets.
            transitionHelper.replaceTargets(target, this.startTargets, null);
        }
        if ((target = this.endTarget) != null) {
            transitionHelper.replaceTargets(target, this.endTargets, null);
        }
    }
}
