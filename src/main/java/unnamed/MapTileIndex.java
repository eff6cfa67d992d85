/*
 * Packs a zoom level and tile X/Y into one long and unpacks them again. Zoom takes the bits from
 * 58 up, X the 29 bits from 29 and Y the low 29 bits. encode checks every part first, and
 * checkRange always throws with a message naming the bad part. The getters and toPath reverse the
 * packing with shifts and remainders by TILE_LIMIT.
 */
package unnamed;

/**
 * Projects (x,y, zoom) to a single (long) number.
 */
public class MapTileIndex {
    
    /**
     * 2^29, the width of each coordinate field, used as the modulus to strip higher fields.
     */
    public static final int TILE_LIMIT = 1<<29;
    
    public static long encode(int zoom, int tileX, int tileY) {
        if ( zoom < 0 || zoom > 29 ) {
            checkRange(zoom, zoom, "Zoom");
        }
        // Valid tile coordinates are 0 to 2^zoom - 1, so zoom 3 allows 0..7; zoom is already
        // capped at 29, so the int shift cannot overflow.
        long limit = 1<<zoom;
        if ( tileX < 0 || tileX >= limit ) {
            checkRange(zoom, tileX, "X");
        }
        if ( tileY < 0 || tileY >= limit ) {
            checkRange(zoom, tileY, "Y");
        }
        // Example: encode(2, 3, 1) = (2<<58) + (3<<29) + 1; getTileX shifts right 29 to get
        // (2<<29) + 3, and the remainder by 2^29 leaves 3.
        return (((long)zoom)<<58) + (((long)tileX)<<29) + (tileY);
    }
    
    public static int getTileX(long index) {
        return (int)((index>>29)%TILE_LIMIT);
    }
    
    public static int getTileY(long index) {
        return (int)(index%TILE_LIMIT);
    }

    public static void checkRange( int zoom, int invalidValue, String name ) {
        throw new IllegalArgumentException(ListUtils.appendAndBuild(zoom, ")",
                new StringBuilder("MapTileIndex: ").append(name).append(" (").append(invalidValue).append(") is too big (zoom=")));
    }

    public static String toPath(long index) {
        int x = getTileX(index);
        int y = getTileY(index);
        int z = (int)(index>>58);
        // Y is appended last to the builder that ListUtils started from zoom and X.
        return ListUtils.joinToBuilder(z, "/", "/", "/", x).append(y).toString();
    }

}
