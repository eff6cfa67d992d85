/*
 * Vertical half of a constraint-solver widget run. It manages a top node (start), a bottom node
 * (end), a baseline node, and the height dimension. update builds the dependency graph from the
 * widget's anchors and vertical dimension behaviour. When the height is already known, it links
 * nodes with fixed offsets; otherwise it links them through the height dimension and registers
 * this run to be notified. apply is then called as dependencies resolve: it first derives a
 * match-constraint height from a percentage or ratio, then places top and bottom. applyToWidget
 * copies the resolved top into the widget's y, and reset or invalidate clear the nodes before
 * another pass.
 */
package unnamed;

import java.util.ArrayList;

public class VerticalWidgetRun extends WidgetRun {
    /**
     * Third node beside the inherited start and end, so the baseline can be positioned and used as
     * an anchor.
     */
    public final DependencyNode baseline = new DependencyNode(this);
    /**
     * Created by update only for widgets with a baseline; it is passed to addTargetWithFactor so
     * the baseline follows start by a height-dependent amount.
     */
    public BaselineDimensionDependency baselineDimension = null;

    public VerticalWidgetRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
        // node types of the top, bottom and baseline nodes
        this.start.type = 6;
        this.end.type = 7;
        this.baseline.type = 8;
        // 1 marks this run as vertical; resolveCentered is also given 1.
        this.orientation = 1;
    }

    @Override
    public final void apply(Dependency dependency) {
        // When runType's ordinal is 3, placement goes to resolveCentered with the widget's top and
        // bottom anchors; every other run type uses the steps below.
        if (EnumHelper.ordinal(this.runType) != 3) {
            DimensionDependency dimensionDependency = this.dimension;
            // Only a valid, still unresolved match-constraint height is computed here; valid is
            // set by update when the dimension has no targets.
            if (dimensionDependency.valid && !dimensionDependency.resolved && this.dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
                ConstraintWidget constraintWidget = this.widget;
                int i2 = constraintWidget.matchConstraintDefault;
                // matchConstraintDefault 2 takes a percentage of the parent's resolved height; 3
                // derives the height from the horizontal run's resolved width and the ratio.
                if (i2 != 2) {
                    if (i2 == 3) {
                        DependencyNode horizontalDimension = constraintWidget.horizontalRun.dimension;
                        if (horizontalDimension.resolved) {
                            int i;
                            if (constraintWidget.dimensionRatioSide == 0) {
                                // With side 0, the width is multiplied by the ratio: width 300 and
                                // ratio 1.5 give 450.5, which truncates to 450.
                                i = (int) (((float) horizontalDimension.value * constraintWidget.dimensionRatio) + 0.5f);
                            } else if (constraintWidget.dimensionRatioSide == -1) {
                                // Sides -1 and 1 divide instead: width 300 and ratio 1.5 give
                                // 200.5, which becomes 200.
                                i = (int) ((((float) horizontalDimension.value) / constraintWidget.dimensionRatio) + 0.5f);
                            } else if (constraintWidget.dimensionRatioSide == 1) {
                                i = (int) ((((float) horizontalDimension.value) / constraintWidget.dimensionRatio) + 0.5f);
                            } else {
                                // Any other ratio side resolves the height to 0.
                                i = 0;
                            }
                            // If the width is not resolved yet, nothing happens here; a later
                            // apply call, triggered through the dependents list set up in update,
                            // tries again.
                            dimensionDependency.resolve(i);
                        }
                    }
                } else {
                    ConstraintWidget parent = constraintWidget.parent;
                    if (parent != null) {
                        DependencyNode parentDimension = parent.verticalRun.dimension;
                        if (parentDimension.resolved) {
                            // Example: a parent height of 400 and a percent of 0.25 give 100.5,
                            // which becomes 100; adding 0.5 before the cast rounds to nearest for
                            // positive values.
                            dimensionDependency.resolve((int) ((((float) parentDimension.value) * constraintWidget.matchConstraintPercent) + 0.5f));
                        }
                    }
                }
            }
            DependencyNode dependencyNode = this.start;
            // Placement needs both start and end to be valid; if either is not, the method ends
            // here.
            if (dependencyNode.valid) {
                DependencyNode dependencyNode2 = this.end;
                if (!dependencyNode2.valid) {
                    return;
                }
                // Nothing more is done once top, bottom and height are all resolved.
                if (!dependencyNode.resolved || !dependencyNode2.resolved || !dimensionDependency.resolved) {
                    // The else path below applies only to an unresolved match-constraint height
                    // outside any chain, with chainStyle 0 and not in a vertical chain.
                    if (dimensionDependency.resolved || this.dimensionBehavior != DimensionBehaviour.MATCH_CONSTRAINT || this.widget.chainStyle != 0 || this.widget.isInVerticalChain()) {
                        // For matchConstraintsType 1, the height is the span between the two
                        // targets, capped at maxValue: a span of 180 with maxValue 150 resolves to
                        // 150.
                        if (!dimensionDependency.resolved && this.dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT && this.matchConstraintsType == 1 && dependencyNode.targets.size() > 0 && dependencyNode2.targets.size() > 0) {
                            int value = (((DependencyNode) dependencyNode2.targets.get(0)).value + dependencyNode2.offset) - (((DependencyNode) dependencyNode.targets.get(0)).value + dependencyNode.offset);
                            if (value < dimensionDependency.maxValue) {
                                dimensionDependency.resolve(value);
                            } else {
                                dimensionDependency.resolve(dimensionDependency.maxValue);
                            }
                        }
                        // With the height known, the top is placed by bias within the free space:
                        // targets at 0 and 200, height 100 and bias 0.3 give 30.5, so top 30 and
                        // bottom 130.
                        if (dimensionDependency.resolved && dependencyNode.targets.size() > 0 && dependencyNode2.targets.size() > 0) {
                            DependencyNode dependencyNode3 = (DependencyNode) dependencyNode.targets.get(0);
                            DependencyNode dependencyNode4 = (DependencyNode) dependencyNode2.targets.get(0);
                            int i3 = dependencyNode3.value + dependencyNode.offset;
                            int i4 = dependencyNode4.value + dependencyNode2.offset;
                            float f = this.widget.verticalBias;
                            // When top and bottom target the same node, offsets are dropped and
                            // bias is forced to 0.5, centring on it: node 100 and height 40 give
                            // top 80 and bottom 120.
                            if (dependencyNode3 == dependencyNode4) {
                                i3 = dependencyNode3.value;
                                i4 = dependencyNode4.value;
                                f = 0.5f;
                            }
                            dependencyNode.resolve((int) (((float) (i4 - i3 - dimensionDependency.value)) * f + (i3 + 0.5f)));
                            dependencyNode2.resolve(dependencyNode.value + dimensionDependency.value);
                            return;
                        }
                        return;
                    }
                    // This path reads the first target of each node, so both need at least one;
                    // the height becomes the distance between them. Top target 10 with offset 5
                    // and bottom target 200 with offset -5 give 15, 195 and a height of 180.
                    dependencyNode.resolve(((DependencyNode) dependencyNode.targets.get(0)).value + dependencyNode.offset);
                    dependencyNode2.resolve(((DependencyNode) dependencyNode2.targets.get(0)).value + dependencyNode2.offset);
                    dimensionDependency.resolve(dependencyNode2.value - dependencyNode.value);
                }
            }
        } else {
            resolveCentered(this.widget.top, this.widget.bottom, 1);
        }
    }

    @Override
    public final void update() {
        DimensionDependency dimensionDependency = this.dimension;
        // A measured widget's height is taken as final before any linking, which sends update down
        // the resolved branch.
        if (this.widget.measured) {
            dimensionDependency.resolve(this.widget.getHeight());
        }
        ArrayList dependents = dimensionDependency.dependents;
        ArrayList targets = dimensionDependency.targets;
        DependencyNode start = this.start;
        DependencyNode end = this.end;
        if (!dimensionDependency.resolved) {
            // Index 1 of dimensionBehaviors holds this run's behaviour; it is read only while the
            // height is unresolved.
            this.dimensionBehavior = this.widget.dimensionBehaviors[1];
            if (this.widget.hasBaseline) {
                this.baselineDimension = new BaselineDimensionDependency(this);
            }
            DimensionBehaviour behaviour = this.dimensionBehavior;
            if (behaviour != DimensionBehaviour.MATCH_CONSTRAINT) {
                if (behaviour == DimensionBehaviour.MATCH_PARENT) {
                    ConstraintWidget parent = this.widget.parent;
                    if (parent != null && parent.dimensionBehaviors[1] == DimensionBehaviour.FIXED) {
                        // Example: a parent height of 800 with margins 16 and 24 gives 760. Top
                        // and bottom are pinned to the parent, and update returns before any
                        // anchor wiring.
                        int height = parent.getHeight() - this.widget.top.getMargin() - this.widget.bottom.getMargin();
                        WidgetRun.addTarget(start, parent.verticalRun.start, this.widget.top.getMargin());
                        WidgetRun.addTarget(end, parent.verticalRun.end, -this.widget.bottom.getMargin());
                        dimensionDependency.resolve(height);
                        return;
                    }
                }
                if (behaviour == DimensionBehaviour.FIXED) {
                    // A FIXED height takes the widget's current height; other behaviours stay
                    // unresolved and are wired further down.
                    dimensionDependency.resolve(this.widget.getHeight());
                }
            }
        } else if (this.dimensionBehavior == DimensionBehaviour.MATCH_PARENT) {
            ConstraintWidget parent = this.widget.parent;
            if (parent != null && parent.dimensionBehaviors[1] == DimensionBehaviour.FIXED) {
                WidgetRun.addTarget(start, parent.verticalRun.start, this.widget.top.getMargin());
                WidgetRun.addTarget(end, parent.verticalRun.end, -this.widget.bottom.getMargin());
                return;
            }
        }
        boolean dimensionResolved = dimensionDependency.resolved;
        DependencyNode baseline = this.baseline;
        // With a resolved height on a measured widget, every link uses a fixed offset, so no
        // dimension dependency is needed.
        if (dimensionResolved && this.widget.measured) {
            ConstraintAnchor[] anchors = this.widget.anchors;
            ConstraintAnchor topAnchor = anchors[2];
            if (topAnchor.target != null && anchors[3].target != null) {
                // In a vertical chain, only margin offsets are stored and no targets are added
                // here.
                if (this.widget.isInVerticalChain()) {
                    start.offset = this.widget.anchors[2].getMargin();
                    end.offset = -this.widget.anchors[3].getMargin();
                } else {
                    DependencyNode topTarget = WidgetRun.getTarget(this.widget.anchors[2]);
                    if (topTarget != null) {
                        WidgetRun.addTarget(start, topTarget, this.widget.anchors[2].getMargin());
                    }
                    DependencyNode bottomTarget = WidgetRun.getTarget(this.widget.anchors[3]);
                    if (bottomTarget != null) {
                        WidgetRun.addTarget(end, bottomTarget, -this.widget.anchors[3].getMargin());
                    }
                    // Both nodes are flagged to delegate to this run, because a widget anchored on
                    // both sides is placed between its targets by apply rather than by a single
                    // offset.
                    start.delegateToWidgetRun = true;
                    end.delegateToWidgetRun = true;
                }
                if (this.widget.hasBaseline) {
                    WidgetRun.addTarget(baseline, start, this.widget.baselineDistance);
                }
                return;
            }
            if (topAnchor.target != null) {
                DependencyNode topTarget = WidgetRun.getTarget(topAnchor);
                if (topTarget != null) {
                    WidgetRun.addTarget(start, topTarget, this.widget.anchors[2].getMargin());
                    // Top-only: end is linked to start with the height as offset, so top target
                    // 50, margin 8 and height 100 place the nodes at 58 and 158.
                    WidgetRun.addTarget(end, start, dimensionDependency.value);
                    if (this.widget.hasBaseline) {
                        WidgetRun.addTarget(baseline, start, this.widget.baselineDistance);
                    }
                }
                return;
            }
            ConstraintAnchor bottomAnchor = anchors[3];
            if (bottomAnchor.target != null) {
                DependencyNode bottomTarget = WidgetRun.getTarget(bottomAnchor);
                if (bottomTarget != null) {
                    WidgetRun.addTarget(end, bottomTarget, -this.widget.anchors[3].getMargin());
                    // Bottom-only: start is linked back from end by the negative height.
                    WidgetRun.addTarget(start, end, -dimensionDependency.value);
                }
                if (this.widget.hasBaseline) {
                    WidgetRun.addTarget(baseline, start, this.widget.baselineDistance);
                }
                return;
            }
            ConstraintAnchor baselineAnchor = anchors[4];
            if (baselineAnchor.target != null) {
                DependencyNode baselineTarget = WidgetRun.getTarget(baselineAnchor);
                if (baselineTarget != null) {
                    WidgetRun.addTarget(baseline, baselineTarget, 0);
                    // Baseline-only: the baseline follows its target, start sits baselineDistance
                    // above it, and end is height below start.
                    WidgetRun.addTarget(start, baseline, -this.widget.baselineDistance);
                    WidgetRun.addTarget(end, start, dimensionDependency.value);
                }
                return;
            }
            // Without vertical anchors, a non-Guideline widget with a parent and no centre anchor
            // is offset from the parent's top by its own y.
            if (!(this.widget instanceof Guideline) && this.widget.parent != null && this.widget.getAnchor(AnchorType.CENTER).target == null) {
                WidgetRun.addTarget(start, this.widget.parent.verticalRun.start, this.widget.getY());
                WidgetRun.addTarget(end, start, dimensionDependency.value);
                if (this.widget.hasBaseline) {
                    WidgetRun.addTarget(baseline, start, this.widget.baselineDistance);
                }
            }
            return;
        }
        // Unresolved match-constraint heights are made to wait on another dimension: the parent's
        // height for percent (2), or the horizontal dimension for ratio (3). Ratio is skipped when
        // the widget is in a vertical chain or has chainStyle 3.
        if (!dimensionResolved && this.dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
            int matchConstraintDefault = this.widget.matchConstraintDefault;
            if (matchConstraintDefault != 2) {
                if (matchConstraintDefault == 3 && !this.widget.isInVerticalChain() && this.widget.chainStyle != 3) {
                    DependencyNode horizontalDimension = this.widget.horizontalRun.dimension;
                    targets.add(horizontalDimension);
                    horizontalDimension.dependents.add(dimensionDependency);
                    // Start and end are added as dependents so they hear about the height once it
                    // resolves, and delegateToWidgetRun routes that resolution back to this run.
                    dimensionDependency.delegateToWidgetRun = true;
                    dependents.add(start);
                    dependents.add(end);
                }
            } else {
                ConstraintWidget parent = this.widget.parent;
                if (parent != null) {
                    DependencyNode parentDimension = parent.verticalRun.dimension;
                    targets.add(parentDimension);
                    parentDimension.dependents.add(dimensionDependency);
                    dimensionDependency.delegateToWidgetRun = true;
                    dependents.add(start);
                    dependents.add(end);
                }
            }
        } else {
            // In every other case the dimension only lists this run as a dependency.
            dimensionDependency.addDependency(this);
        }
        ConstraintAnchor[] anchors = this.widget.anchors;
        ConstraintAnchor topAnchor = anchors[2];
        // This second wiring covers an unresolved height or an unmeasured widget. Offsets that
        // depend on the height use addTargetWithFactor with the dimension instead of a fixed
        // number.
        if (topAnchor.target != null && anchors[3].target != null) {
            if (this.widget.isInVerticalChain()) {
                start.offset = this.widget.anchors[2].getMargin();
                end.offset = -this.widget.anchors[3].getMargin();
            } else {
                DependencyNode topTarget = WidgetRun.getTarget(this.widget.anchors[2]);
                DependencyNode bottomTarget = WidgetRun.getTarget(this.widget.anchors[3]);
                if (topTarget != null) {
                    // Both targets notify this run when they resolve, and runType 4 marks the run
                    // as placed between two anchors.
                    topTarget.addDependency(this);
                }
                if (bottomTarget != null) {
                    bottomTarget.addDependency(this);
                }
                this.runType = 4;
            }
            if (this.widget.hasBaseline) {
                // Baseline follows start with factor 1 of baselineDimension, which may be null if
                // the widget gained a baseline after the unresolved branch above ran.
                addTargetWithFactor(baseline, start, 1, this.baselineDimension);
            }
        } else if (topAnchor.target != null) {
            DependencyNode topTarget = WidgetRun.getTarget(topAnchor);
            if (topTarget != null) {
                WidgetRun.addTarget(start, topTarget, this.widget.anchors[2].getMargin());
                addTargetWithFactor(end, start, 1, dimensionDependency);
                if (this.widget.hasBaseline) {
                    addTargetWithFactor(baseline, start, 1, this.baselineDimension);
                }
                // A positive ratio with both sides match-constraint makes the height wait on the
                // width, with this run set as the dimension's update delegate.
                if (this.dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT && this.widget.dimensionRatio > 0.0f) {
                    WidgetRun horizontalRun = this.widget.horizontalRun;
                    if (horizontalRun.dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
                        horizontalRun.dimension.dependents.add(dimensionDependency);
                        targets.add(this.widget.horizontalRun.dimension);
                        dimensionDependency.updateDelegate = this;
                    }
                }
            }
        } else {
            ConstraintAnchor bottomAnchor = anchors[3];
            if (bottomAnchor.target != null) {
                DependencyNode bottomTarget = WidgetRun.getTarget(bottomAnchor);
                if (bottomTarget != null) {
                    WidgetRun.addTarget(end, bottomTarget, -this.widget.anchors[3].getMargin());
                    // Factor -1 places start one height above end once the height resolves.
                    addTargetWithFactor(start, end, -1, dimensionDependency);
                    if (this.widget.hasBaseline) {
                        addTargetWithFactor(baseline, start, 1, this.baselineDimension);
                    }
                }
            } else {
                ConstraintAnchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    DependencyNode baselineTarget = WidgetRun.getTarget(baselineAnchor);
                    if (baselineTarget != null) {
                        WidgetRun.addTarget(baseline, baselineTarget, 0);
                        // Start sits one baselineDimension above the baseline, and end one height
                        // below start.
                        addTargetWithFactor(start, baseline, -1, this.baselineDimension);
                        addTargetWithFactor(end, start, 1, dimensionDependency);
                    }
                } else if (!(this.widget instanceof Guideline)) {
                    ConstraintWidget parent = this.widget.parent;
                    if (parent != null) {
                        WidgetRun.addTarget(start, parent.verticalRun.start, this.widget.getY());
                        addTargetWithFactor(end, start, 1, dimensionDependency);
                        if (this.widget.hasBaseline) {
                            addTargetWithFactor(baseline, start, 1, this.baselineDimension);
                        }
                        if (this.dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT && this.widget.dimensionRatio > 0.0f) {
                            WidgetRun horizontalRun = this.widget.horizontalRun;
                            if (horizontalRun.dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
                                horizontalRun.dimension.dependents.add(dimensionDependency);
                                targets.add(this.widget.horizontalRun.dimension);
                                dimensionDependency.updateDelegate = this;
                            }
                        }
                    }
                }
            }
        }
        // A dimension with no targets is marked valid here, which is what lets apply compute it.
        if (targets.size() == 0) {
            dimensionDependency.valid = true;
        }
    }

    @Override
    public final void applyToWidget() {
        // Only the top position is written back; the height is not set here.
        if (this.start.resolved) {
            this.widget.y = this.start.value;
        }
    }

    @Override
    public final void reset() {
        // reset also drops the run group, which invalidate keeps.
        this.runGroup = null;
        this.start.reset();
        this.end.reset();
        this.baseline.reset();
        this.dimension.reset();
        this.resolved = false;
    }

    @Override
    public final boolean isMatchConstraintResolvable() {
        // Resolvable unless the height is match-constraint with a non-zero default, such as 2 for
        // percent or 3 for ratio.
        if (this.dimensionBehavior != DimensionBehaviour.MATCH_CONSTRAINT) {
            return true;
        }
        if (this.widget.matchConstraintDefault == 0) {
            return true;
        }
        return false;
    }

    public final void invalidate() {
        this.resolved = false;
        // Each node's resolved flag is cleared explicitly after reset. Only the dimension's
        // resolved flag is cleared, and it is not reset.
        this.start.reset();
        this.start.resolved = false;
        this.end.reset();
        this.end.resolved = false;
        this.baseline.reset();
        this.baseline.resolved = false;
        this.dimension.resolved = false;
    }

    @Override
    public final String toString() {
        return "VerticalRun " + this.widget.debugName;
    }
}
