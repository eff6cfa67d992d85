package unnamed;

/**
 * Where and how a Tooltip shows: its position on the screen, its widest width (in dp, 0 for no
 * limit), and whether a touch on it or beside it closes it.
 */
public final class TooltipParams {
    public int positionX;
    public int positionY;
    public int maxWidth;
    public boolean dismissOnTouch;
    public boolean dismissOnOutsideTouch;
}
