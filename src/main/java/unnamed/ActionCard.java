package unnamed;

/** A card whose click runs its action (none: the click is ignored). */
public final class ActionCard {
    public final Runnable action;

    public ActionCard(Runnable action) {
        this.action = action;
    }
}
