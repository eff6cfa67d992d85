package unnamed;

/** The fitness data page: the week's steps, sleep, heart, calories and weight cards. */
public class HomeFragment2 extends BaseFragment {

    /** When the page's chart was last pressed and released (see TouchDispatcher). */
    public long lastTouchDown;
    public long lastTouchUp;

    /*
     * The page's data changed (the broadcasts MultiActionReceiver routes here name the part): the
     * page builds its cards from the stored data in one pass, so each part is brought up to date by
     * building the page again.
     */
    public final void refreshSummary() {
        refresh();
    }

    public final void refreshSleep() {
        refresh();
    }

    public final void refreshHeader() {
        refresh();
    }

    public final void refreshCards() {
        refresh();
    }

    public final void refreshGoals() {
        refresh();
    }

    public final void refreshWorkouts() {
        refresh();
    }

    public final void refreshHeart() {
        refresh();
    }

    /**
     * Fills a card's container with one row per goal hint: its text, and its icon when it has one.
     */
    public final void populateCards(android.view.ViewGroup container, java.util.ArrayList hints) {
        container.removeAllViews();
        for (Object item : hints) {
            GoalHint hint = (GoalHint) item;
            android.widget.TextView row = new android.widget.TextView(container.getContext());
            row.setText(hint.text);
            if (hint.icon != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(hint.icon, 0, 0, 0);
            }
            container.addView(row);
        }
    }

    /**
     * Wires a filled card container as card group group: a tap runs the callback. Unless
     * alwaysShown is set, a container without rows is hidden.
     */
    public final void addCardGroup(android.view.ViewGroup container, int group, HomeCardCallback callback, boolean alwaysShown) {
        container.setTag(group);
        container.setOnClickListener(callback == null ? null : callback::onCardClick);
        container.setVisibility(alwaysShown || container.getChildCount() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
