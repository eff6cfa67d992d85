/*
 * A TileUrlProvider whose formatTime builds a path from the base URL and a packed long: the
 * value's top six bits, then wm4.c and wm4.b of it, joined by slashes.
 */
package unnamed;

public final class PatternTimeFormat extends TileUrlProvider {
    public final int variant;

    public PatternTimeFormat(String name, int first, int second, int third, String extra, String[] values, String label, int variant) {
        super(name, first, second, third, extra, values, label);
        this.variant = variant;
    }

    @Override
    public final String formatTime(long index) {
        switch (this.variant) {
            case 0:
                // The arithmetic shift keeps the top six bits, so 3L << 58 gives 3 and a negative
                // value gives a negative first segment; both variants build the same string.
                return getBaseUrl() + ((int) (index >> 58)) + "/" + wm4.c(index) + "/" + wm4.b(index);
            default:
                return getBaseUrl() + ((int) (index >> 58)) + "/" + wm4.c(index) + "/" + wm4.b(index);
        }
    }
}
