/*
 * Immutable integer grid position with value equality, so it can serve as a key in hash maps and
 * sets.
 */
package unnamed;

public final class GridCoordinate {

    public final int x;
    public final int y;

    public GridCoordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof GridCoordinate)) {
            GridCoordinate gridCoordinate = (GridCoordinate) obj;
            return this.x == gridCoordinate.x && this.y == gridCoordinate.y;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the coordinates with a multiplier of 31, so (1, 2) hashes to 33; equal points
        // always get equal hashes.
        return (this.x * 31) + this.y;
    }
}
