/*
 * Guideline is a layout widget that keeps a single anchor, chosen by orientation (K when
 * orientation is 1, L otherwise), and makes that anchor the only entry of T and every slot of S.
 * The constructor and setOrientation keep this in step, and h copies another guideline's settings
 * and re-applies its orientation. The c method turns the state into LinearSystem constraints
 * against the parent container's left/right or top/bottom anchors. A pending margin from
 * setAnchorMargin goes first, then beginOffset, then endOffset, then percent. The S method reads
 * the solved position back into b0 or c0.
 */
package unnamed;

import java.util.HashMap;

public class Guideline extends ConstraintWidget {

    /**
     * Always the same object as the single entry of T and every entry of S; the constructor and
     * setOrientation replace all three together.
     */
    public ConstraintAnchor anchor;
    /**
     * Set by setAnchorMargin and reported by C and D. The c method clears it only after it has
     * pushed the anchor's own value to the system, and only when anchor.c is true.
     */
    public boolean dirty;
    /**
     * -1 means unset for percent, beginOffset and endOffset. In c, only the first set value
     * counts, in the order beginOffset, endOffset, percent. For example, beginOffset 20 with
     * percent 0.5 produces only the beginOffset constraint.
     */
    public float percent = -1f;
    public int beginOffset = -1;
    public int endOffset = -1;
    public int orientation;

    public final void setAnchorMargin(int margin) {
        anchor.l(margin);
        dirty = true;
    }

    public final void setOrientation(int orientation) {
        // Returning early when nothing changes keeps T and S as they are, so a repeated call with
        // the same orientation does no work.
        if (this.orientation == orientation) return;
        this.orientation = orientation;
        T.clear();
        if (this.orientation == 1) {
            this.anchor = K;
        } else {
            this.anchor = L;
        }
        T.add(this.anchor);
        for (int i = 0, tSize = S.length; i < tSize; i++) {
            S[i] = this.anchor;
        }
    }

    @Override
    public final ConstraintAnchor k(ConstraintAnchorType type) {
        // Only anchors along this guideline's orientation resolve to its own anchor
        switch (type.ordinal()) {
            // Ordinals 1 and 3 match only when orientation is 1, and ordinals 2 and 4 only when it
            // is 0. Every other case falls through to null.
            case 1:
            case 3:
                return orientation == 1 ? this.anchor : null;
            case 2:
            case 4:
                return orientation == 0 ? this.anchor : null;
        }
        return null;
    }

    @Override
    public final boolean C() {
        return this.dirty;
    }

    @Override
    public final boolean D() {
        return this.dirty;
    }

    @Override
    public final void S(LinearSystem system, boolean o) {
        // Without a parent W there is nothing to size against, so nothing is written.
        if (W == null) return;

        // For orientation 1 the value goes to b0 with c0 set to 0, N gets W.m() and Q gets 0.
        // Otherwise the roles swap: c0 gets the value, Q gets W.s() and N gets 0.
        int directLeft = system.n(this.anchor);

        if (orientation == 1) {
            b0 = directLeft;
            c0 = 0;
            N(W.m());
            Q(0);
        } else {
            b0 = 0;
            c0 = directLeft;
            Q(W.s());
            N(0);
        }
    }

    @Override
    public final boolean d() {
        return true;
    }


    @Override
    public final void c(LinearSystem system, boolean o) {
        // The cast requires W to be a ConstraintWidgetContainer. A null W skips every constraint.
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) W;
        if (!(container == null)) {
            ConstraintAnchor begin = container.k(ConstraintAnchorType.LEFT);
            ConstraintAnchor end = container.k(ConstraintAnchorType.RIGHT);
            // Orientation 1 keeps left/right and checks W.V[0]. Orientation 0 switches to
            // top/bottom and checks W.V[1] instead.
            boolean isTargetWRAPContent = false;
            if (W != null && W.V[0]
                    == DimensionBehaviour.WRAP_CONTENT) {
                isTargetWRAPContent = true;
            }

            if (orientation == 0) {
                begin = container.k(ConstraintAnchorType.TOP);
                end = container.k(ConstraintAnchorType.BOTTOM);
                isTargetWRAPContent = false;
                if (W != null && W.V[1]
                        == DimensionBehaviour.WRAP_CONTENT) {
                    isTargetWRAPContent = true;
                }
            }

            // The pending margin wins only when anchor.c is true. If dirty is set but anchor.c is
            // false, the offset and percent branches run instead and dirty stays set.
            if (dirty && this.anchor.c) {
                SolverVariable guidelineAnchor = system.k(this.anchor);
                system.d(guidelineAnchor, this.anchor.d());
                if (beginOffset != -1) {
                    if (isTargetWRAPContent) {
                        system.f(system.k(end), guidelineAnchor, 0, 5);
                    }
                } else if (endOffset != -1) {
                    if (isTargetWRAPContent) {
                        SolverVariable rightAnchor = system.k(end);
                        system.f(guidelineAnchor, system.k(begin), 0, 5);
                        system.f(rightAnchor, guidelineAnchor, 0, 5);
                    }
                }
                dirty = false;
            } else if (beginOffset != -1) {
                SolverVariable guidelineAnchor = system.k(this.anchor);
                SolverVariable target = system.k(begin);
                // The guideline is pinned at beginOffset from the parent's begin anchor with
                // strength 8. When the parent wraps its content, its end is also kept at or past
                // the guideline.
                system.e(guidelineAnchor, target, beginOffset, 8);
                if (isTargetWRAPContent) {
                    system.f(system.k(end), guidelineAnchor, 0, 5);
                }
            } else if (endOffset != -1) {
                SolverVariable guidelineAnchor = system.k(this.anchor);
                SolverVariable target = system.k(end);
                // The offset is negated so that it counts back from the end. For example,
                // endOffset 30 puts the guideline 30 before the parent's end anchor.
                system.e(guidelineAnchor, target, -endOffset, 8);
                if (isTargetWRAPContent) {
                    system.f(guidelineAnchor, system.k(begin), 0, 5);
                    system.f(target, guidelineAnchor, 0, 5);
                }
            } else if (percent != -1) {
                SolverVariable guidelineAnchor = system.k(this.anchor);
                SolverVariable target = system.k(end);
                float percent = this.percent;
                ArrayRow row = system.l();
                // The row holds -1 for the guideline variable and the percent for the parent's end
                // variable. For example, percent 0.25 gives -guideline + 0.25·end. The begin
                // anchor is not part of this row.
                row.d.g(guidelineAnchor, -1);
                row.d.g(target, percent);
                system.c(row);
            }
        }
    }


    /**
     * The constructor starts in orientation 0 with anchor L, which matches the else branch of
     * setOrientation. Because the orientation field starts at 0, a later setOrientation(0) returns
     * early and relies on this setup.
     */
    public Guideline() {
        anchor = L;
        orientation = 0;
        T.clear();
        T.add(anchor);
        int encountersLength = S.length;
        for (int i = 0; i < encountersLength; i++) {
            S[i] = anchor;
        }

    }

    @Override
    public final void h(ConstraintWidget widget, HashMap hashMap) {
        // The cast requires the source widget to be a Guideline. setOrientation runs last so that
        // a different orientation rebuilds T, S and the anchor.
        super.h(widget, hashMap);

        Guideline guideline = (Guideline) widget;
        percent = guideline.percent;
        beginOffset = guideline.beginOffset;
        endOffset = guideline.endOffset;
        setOrientation(guideline.orientation);
    }

}
