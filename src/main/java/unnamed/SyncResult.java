package unnamed;

/** A workout answer of the health channel: one workout (SingleSyncResult) or several (MultiSyncResult). */
public abstract class SyncResult {
    public abstract boolean isSingle();
}
