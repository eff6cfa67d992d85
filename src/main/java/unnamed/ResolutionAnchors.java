/*
 * Defines one shared Symbol constant labelled ResolutionAnchorProvider.
 */
package unnamed;

public abstract class ResolutionAnchors {
    public static final Symbol RESOLUTION_ANCHOR_PROVIDER = new Symbol("ResolutionAnchorProvider");
}
