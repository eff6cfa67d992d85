/*
 * Walks the items of a PageModel by index, using each index's decimal string as its key and
 * parsing the key back in findItem.
 */
package unnamed;

public final class ListPageAdapter extends PageAdapterBase {
    public final PageModel data;
    public final int size;
    public int position;

    public ListPageAdapter(PageContext context, PageModel data) {
        super(context, data, null, 4, null);
        this.data = data;
        size = data.items.size();
        position = -1;
    }

    @Override
    public final String getItemKey(SerialDescriptor descriptor, int index) {
        return String.valueOf(index);
    }

    @Override
    public final PageItem findItem(String key) {
        // A key that is not a decimal integer makes parseInt throw NumberFormatException.
        int index = Integer.parseInt(key);
        return data.items.get(index);
    }

    @Override
    public final PageItem getRootItem() {
        return data;
    }

    /**
     * Yields 0, 1 and so on up to size - 1, then -1 on every later call: with 3 items it returns
     * 0, 1, 2, -1, and with none it returns -1 at once. size is fixed at construction.
     */
    @Override
    public final int advance(SerialDescriptor descriptor) {
        if (position >= size - 1) {
            return -1;
        }
        return ++position;
    }
}
