package unnamed;

/**
 * A number entered on the notification apps page, told apart by index: handled as DelayCallback
 * does for the same page (15 is the delay between the parts of a long text).
 */
public final class IndexedNumberCallback extends IntCallback {
    public final ClickListenerAction owner;
    public final int index;

    public IndexedNumberCallback(ClickListenerAction owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onValue(int value) {
        new DelayCallback(new HelpMenuClickListener(this.owner.fragment, this.owner.actionId), this.index).onValue(value);
    }
}
