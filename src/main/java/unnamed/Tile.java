package unnamed;

/**
 * A rectangle of map tiles at one zoom level. The world is worldSize tiles wide and high
 * (2^zoom), and a range may wrap around its edge, so minX + width can pass worldSize.
 */
public class Tile {
    public int zoom;
    public int minX;
    public int minY;
    public int width;
    public int height;
    public int worldSize;

    /** Number of tiles in the rectangle. */
    public int size() {
        return this.width * this.height;
    }

    /**
     * Sets the rectangle from its first and last tile on each axis (both included); a last tile
     * before the first one wraps around the world's edge.
     */
    public Tile set(int zoom, int left, int top, int right, int bottom) {
        this.zoom = zoom;
        this.worldSize = 1 << zoom;
        this.width = span(left, right);
        this.height = span(top, bottom);
        this.minX = wrap(left);
        this.minY = wrap(top);
        return this;
    }

    private int span(int first, int last) {
        int count = last - first + 1;
        while (count <= 0) {
            count += this.worldSize;
        }
        return Math.min(count, this.worldSize);
    }

    private int wrap(int value) {
        int result = value % this.worldSize;
        return result < 0 ? result + this.worldSize : result;
    }
}
