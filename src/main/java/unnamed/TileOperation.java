package unnamed;

/**
 * Computes a tile rectangle from another one, writing into the given output tile when there is
 * one.
 */
public interface TileOperation {
    Tile shift(Tile tile, Tile outputTileMutable);
}
