package unnamed;

/**
 * A service settings screen with a pro-only choice spinner (SpinnerSelectionListener type 4);
 * updateViews shows the current choice.
 */
public abstract class BaseServiceActivity extends BaseActivity2 {

    public abstract void updateViews();
}
