/*
 * Adapts the android.transition framework classes to the TransitionImpl operations, each of which
 * takes transitions as plain Objects and casts them. Helpers build sets by combining transitions
 * in parallel or in sequence, set epicenters, and attach listeners. Target handling is layered:
 * setSharedTargets and swapSharedTargets edit a TransitionSet's own view targets, then recurse
 * through addTargets or replaceTargets into child transitions. There, a leaf transition is changed
 * only if it has no id, name or type targets.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;

public final class TransitionBridge extends TransitionImpl {
    @Override
    public final boolean canHandle(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public final Object cloneTransition(Object obj) {
        // Null passes through as null instead of failing the cast.
        if (obj != null) {
            return ((Transition) obj).clone();
        }
        return null;
    }

    @Override
    public final Object mergeTogether(Object obj, Object obj2) {
        // A new TransitionSet runs its children together by default. A null first argument is
        // skipped, while the second is always added.
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        transitionSet.addTransition((Transition) obj2);
        return transitionSet;
    }

    @Override
    public final void attachViewListener(Object obj, View view, ArrayList arrayList) {
        ((Transition) obj).addListener(new TransitionListener(view, arrayList));
    }

    @Override
    public final void setEpicenterFromView(View view, Object obj) {
        // Without a view the epicenter is left unchanged; otherwise the view's on-screen bounds,
        // read by getBoundsOnScreen, become the epicenter.
        if (view != null) {
            Transition transition = (Transition) obj;
            Rect rect = new Rect();
            getBoundsOnScreen(rect, view);
            transition.setEpicenterCallback(new EpicenterCallback(0, rect));
        }
    }

    @Override
    public final void setEpicenterRect(Object obj, Rect rect) {
        ((Transition) obj).setEpicenterCallback(new EpicenterCallback(1, rect));
    }

    @Override
    public final void attachEndListener(Object obj, CancellationSignal cancellationSignal, CancelCallback cancelCallback) {
        ((Transition) obj).addListener(new TransitionCancelListener(cancelCallback));
    }

    @Override
    public final void setSharedTargets(Object obj, View view, ArrayList arrayList) {
        // The set's own target list is emptied and refilled with the hierarchy of each shared view
        // plus the given view. The view is also appended to the caller's list, which addTargets
        // then spreads to child transitions that have no targets yet.
        TransitionSet transitionSet = (TransitionSet) obj;
        List<View> targets = transitionSet.getTargets();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            addViewHierarchy((View) arrayList.get(i), targets);
        }
        targets.add(view);
        arrayList.add(view);
        addTargets(transitionSet, arrayList);
    }

    @Override
    public final void swapSharedTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        TransitionSet transitionSet = (TransitionSet) obj;
        // A null set is ignored. Otherwise its own targets become the new list, and child
        // transitions holding exactly the old views are switched over by replaceTargets.
        if (transitionSet != null) {
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(arrayList2);
            replaceTargets(transitionSet, arrayList, arrayList2);
        }
    }

    @Override
    public final Object wrapInSet(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) obj);
        return transitionSet;
    }

    @Override
    public final void addTarget(View view, Object obj) {
        ((Transition) obj).addTarget(view);
    }

    @Override
    public final void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) obj);
    }

    @Override
    public final Object mergeInSequence(Object obj, Object obj2, Object obj3) {
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        Transition transition4 = null;
        // The first two combine as follows: both present gives a sequential set, since ordering 1
        // is TransitionSet.ORDERING_SEQUENTIAL; one present gives that one; neither gives null. A
        // non-null third transition then runs together with that result in a new set.
        if (!(transition == null || transition2 == null)) {
            transition4 = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        } else if (transition == null) {
            if (transition2 != null) {
                transition4 = transition2;
            }
        } else {
            transition4 = transition;
        }
        if (transition3 == null) {
            return transition4;
        }
        TransitionSet transition5 = new TransitionSet();
        if (transition4 != null) {
            transition5.addTransition(transition4);
        }
        transition5.addTransition(transition3);
        return transition5;
    }

    @Override
    public final void addTargets(Object obj, ArrayList arrayList) {
        Transition transition = (Transition) obj;
        if (transition == null) {
            return;
        }
        int i = 0;
        // Sets are walked recursively. A leaf gets every view of the list only if it has no id,
        // name or type targets and no view targets, so explicitly targeted transitions keep
        // theirs.
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            while (i < transitionCount) {
                addTargets(transitionSet.getTransitionAt(i), arrayList);
                i++;
            }
        } else if (!hasAnyTargets(transition) && isNullOrEmpty(transition.getTargets())) {
            int size = arrayList.size();
            while (i < size) {
                transition.addTarget((View) arrayList.get(i));
                i++;
            }
        }
    }

    @Override
    public final void attachTargetsListener(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2) {
        ((Transition) obj).addListener(new TransitionSetListener(this, obj2, arrayList, obj3, arrayList2));
    }

    /**
     * View targets are not checked here; callers test them separately.
     */
    public static boolean hasAnyTargets(Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames()) || !isNullOrEmpty(transition.getTargetTypes());
    }

    public final void replaceTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        Transition transition = (Transition) obj;
        int i = 0;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            while (i < transitionCount) {
                replaceTargets(transitionSet.getTransitionAt(i), arrayList, arrayList2);
                i++;
            }
        } else if (!hasAnyTargets(transition)) {
            // A leaf is switched only when its view targets are exactly the old views, with the
            // same count and all contained. The new views are added before the old ones are
            // removed, last to first.
            List<View> targets = transition.getTargets();
            if (targets != null && targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
                // A null new list counts as empty, so the old views are simply removed.
                int size = arrayList2 == null ? 0 : arrayList2.size();
                while (i < size) {
                    transition.addTarget((View) arrayList2.get(i));
                    i++;
                }
                for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                    transition.removeTarget((View) arrayList.get(size2));
                }
            }
        }
    }
}
