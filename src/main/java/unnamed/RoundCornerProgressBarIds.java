/*
 * Holds three fixed int constants named for round-corner progress bar layouts; it has no members
 * besides these.
 */
package unnamed;

public abstract class RoundCornerProgressBarIds
{
    public static final int layout_icon_round_corner_progress_bar = 2131558813;
    public static final int layout_round_corner_progress_bar;
    public static final int layout_text_round_corner_progress_bar = 2131558816;
    
    static {
        layout_round_corner_progress_bar = 2131558815;
    }
}
