package unnamed;

/**
 * Tags a list that holds its values unboxed; it adds no members.
 */
public interface MutableRandomAccess {
}
