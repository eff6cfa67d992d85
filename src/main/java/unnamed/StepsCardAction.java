package unnamed;

/** An action of the home steps card; its dialog's choices broadcast through the card's holder. */
public class StepsCardAction {
    public final HomeAdapter.BaseHolder holder;

    public StepsCardAction(HomeAdapter.BaseHolder holder) {
        this.holder = holder;
    }
}
