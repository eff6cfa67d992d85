package unnamed;

/**
 * The "what's new" card at the top of the home screen (type 21). All such cards are equal, so
 * the list can drop it with remove(new WhatsNewItem()).
 */
public class WhatsNewItem extends BaseTypeId {

    @Override
    public final int getType() {
        return 21;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WhatsNewItem;
    }

    @Override
    public int hashCode() {
        return 21;
    }
}
