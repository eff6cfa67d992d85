package unnamed;

/**
 * The dialog a home sleep card opens when the day has no sleep data; its buttons (sync again,
 * calculate again, help) act through the card's holder.
 */
public final class SleepNoDataDialog {
    public final HomeAdapter.BaseHolder baseHolder;

    public SleepNoDataDialog(HomeAdapter.BaseHolder baseHolder) {
        this.baseHolder = baseHolder;
    }
}
