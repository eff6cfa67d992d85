package unnamed;

/**
 * Holds what a confirm dialog acts on (DialogClickHandler4 kind 4): data.item, when set, is the
 * pending steps range to load.
 */
public final class PendingHolder {
    public final Entry data = new Entry();

    public static final class Entry {
        public ItemSource item;
    }
}
