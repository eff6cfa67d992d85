/*
 * Picks, once in the constructor, the transitions a fragment operation will run, and finds the
 * bridge that can drive a given transition object. Type 2 operations take enter or reenter
 * transitions and every other type takes exit or return ones, with isPop choosing the back
 * variant. resolveTransition prefers the framework bridge for android.transition.Transition
 * objects and otherwise asks the AndroidX bridge.
 */
package unnamed;

import android.transition.Transition;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

public final class FragmentTransitionState extends androidx.fragment.app.e {
    public final Object transition;
    public final boolean allowOverlap;
    public final Object sharedElementTransition;

    public FragmentTransitionState(ProfileData operation, CancellationSignal signal, boolean isPop, boolean providesSharedElementTransition) {
        super(operation, signal);
        Fragment fragment = operation.fragment;
        if (operation.type == 2) {
            this.transition = isPop ? fragment.getReenterTransition() : fragment.getEnterTransition();
            this.allowOverlap = isPop ? fragment.getAllowReturnTransitionOverlap() : fragment.getAllowEnterTransitionOverlap();
        } else {
            this.transition = isPop ? fragment.getReturnTransition() : fragment.getExitTransition();
            // Only type 2 reads an overlap setting from the fragment; every other type always
            // allows overlap.
            this.allowOverlap = true;
        }
        if (providesSharedElementTransition) {
            this.sharedElementTransition = isPop ? fragment.getSharedElementReturnTransition() : fragment.getSharedElementEnterTransition();
        } else {
            // Stays null when no shared element transition is asked for; resolveTransition returns
            // null for it.
            this.sharedElementTransition = null;
        }
    }

    public final TransitionImpl resolveTransition(Object transition) {
        if (transition == null) {
            return null;
        }
        FrameworkTransitionImpl frameworkBridge = Importer.frameworkBridge;
        if (frameworkBridge != null && transition instanceof Transition) {
            return frameworkBridge;
        }
        TransitionImpl androidxBridge = Importer.androidxBridge;
        if (androidxBridge == null || !androidxBridge.supports(transition)) {
            // Thrown when neither bridge accepts the object, including when both bridges are null.
            throw new IllegalArgumentException("Transition " + transition + " for fragment " + this.a.fragment + " is not a valid framework Transition or AndroidX Transition");
        }
        return androidxBridge;
    }
}
