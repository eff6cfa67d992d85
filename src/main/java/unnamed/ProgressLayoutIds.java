/*
 * Holds six int identifier constants; three are assigned in the static initializer, so unlike the
 * other three they are not compile-time constants and are read at run time rather than inlined
 * into callers.
 */
package unnamed;

public abstract class ProgressLayoutIds {
    public static final int iv_progress_icon = 2131364056;
    public static final int layout_background;
    public static final int layout_progress;
    public static final int layout_progress_holder = 2131364096;
    public static final int layout_secondary_progress;
    public static final int tv_progress = 2131367370;

    static {
        int i = 2131364094;
        layout_background = i;
        layout_progress = 2131364095;
        layout_secondary_progress = 2131364098;
    }
}
