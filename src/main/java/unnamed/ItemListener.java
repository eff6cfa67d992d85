package unnamed;

/** Told of an action taken on a list item, with the item's data. */
public interface ItemListener {

    void onItemAction(int action, Object data);
}
