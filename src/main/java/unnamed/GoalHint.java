package unnamed;

/**
 * One line of a goal card's hints: whether it reads as good news, the value it compares (a score
 * or a number of minutes), its text and the icon shown beside it (0 for none).
 */
public final class GoalHint {
    public final boolean positive;
    public final int value;
    public String text;
    public int icon;

    public GoalHint(boolean positive, int value, String text) {
        this.positive = positive;
        this.value = value;
        this.text = text;
    }
}
