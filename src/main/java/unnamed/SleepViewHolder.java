package unnamed;

/**
 * The home sleep card that BackgroundTask2 kind 9 binds the loaded sleep days to.
 */
public final class SleepViewHolder {
    public final SleepHolder2 viewHolder;

    public SleepViewHolder(SleepHolder2 viewHolder) {
        this.viewHolder = viewHolder;
    }
}
