package unnamed;

/**
 * A card of the home screen. Each kind of card answers its own type id, which picks its view
 * type, its place in the user's order and whether the user hid it.
 */
public abstract class BaseTypeId {

    public abstract int getType();
}
