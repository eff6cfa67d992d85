/*
 * Holds integer constants keyed by attribute names for fonts, font providers, the coordinator
 * layout and its child layout parameters, and a few others.
 */
package unnamed;

/**
 * The class is abstract and has only static final int fields set from literals, so these are
 * compile-time constants that the compiler copies into each caller.
 */
public abstract class AttrIds {
    public static final int alpha = 2130968629;
    public static final int coordinatorLayoutStyle = 2130968999;
    public static final int font = 2130969298;
    public static final int fontProviderAuthority = 2130969300;
    public static final int fontProviderCerts = 2130969301;
    public static final int fontProviderFetchStrategy = 2130969303;
    public static final int fontProviderFetchTimeout = 2130969304;
    public static final int fontProviderPackage = 2130969305;
    public static final int fontProviderQuery = 2130969306;
    public static final int fontStyle = 2130969308;
    public static final int fontVariationSettings = 2130969309;
    public static final int fontWeight = 2130969310;
    public static final int keylines = 2130969429;
    public static final int layout_anchor = 2130969449;
    public static final int layout_anchorGravity = 2130969450;
    public static final int layout_behavior = 2130969451;
    public static final int layout_dodgeInsetEdges = 2130969503;
    public static final int layout_insetEdge = 2130969517;
    public static final int layout_keyline = 2130969518;
    public static final int statusBarBackground = 2130970071;
    public static final int ttcIndex = 2130970316;
}
