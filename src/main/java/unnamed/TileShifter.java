/*
 * Converts a tile range to another zoom level by shifting its coordinates by a fixed amount. It
 * writes into the caller's output tile, or into a new Tile when none is given. An empty input, or
 * a target zoom outside 0 to 29, yields an output with width 0.
 */
package unnamed;

public class TileShifter implements TileOperation {
    public final int shiftAmount;
        public TileShifter(int shiftAmount) {

            this.shiftAmount = shiftAmount;
        }


        @Override
        public final Tile shift(Tile tile, Tile outputTileMutable) {
            if (outputTileMutable == null) {
                outputTileMutable = new Tile();
            }

            int tileSize = tile.size();
            if (tileSize == 0) {
                outputTileMutable.width = 0;
                return outputTileMutable;
            }

            int zoomLevel = tile.zoom;
            int newZoomLevel = zoomLevel + shiftAmount;

            if (newZoomLevel < 0 || newZoomLevel > 29) {
                outputTileMutable.width = 0;
                return outputTileMutable;
            }

            // When zooming out, start and end are shifted right, and the end first wraps modulo
            // worldSize. For example, with shift 1, minX 6 and width 4, the start is 3 and the end
            // is (10 % worldSize) >> 1, which is 5 for a world size above 10.
            if (shiftAmount <= 0) {

                int shift = -shiftAmount;
                int newTileX = tile.minX;
                int newTileY = tile.minY;
                int newTileXEnd = (tile.minX + tile.width) % tile.worldSize >> shift;
                int newTileYEnd =(tile.minY + tile.height) % tile.worldSize >> shift;
                outputTileMutable.set(
                        newZoomLevel,
                        newTileX >> shift,
                        newTileY >> shift,
                        newTileXEnd,
                        newTileYEnd
                );
            } else {

                // When zooming in, the end is stretched to the last child tile. For example, with
                // shift 1, minX 3, width 2 and worldSize 16, the start is 6 and the end is 2 × (5
                // + 1) − 1 = 11.
                int newTileX = tile.minX << shiftAmount;
                int newTileY = tile.minY << shiftAmount;
                int newTileXEnd= (1 << shiftAmount) * (((tile.minX + tile.width) % tile.worldSize) + 1) - 1;
                int newTileYEnd = (1 << shiftAmount) * (((tile.minY + tile.height) % tile.worldSize) + 1) - 1;
                outputTileMutable.set(
                        newZoomLevel,
                        newTileX,
                        newTileY,
                        newTileXEnd,
                        newTileYEnd
                );
            }
            return outputTileMutable;
        }
    }
