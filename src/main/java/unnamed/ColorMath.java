package unnamed;

/** Colour arithmetic on packed ARGB ints. */
public final class ColorMath {

    private ColorMath() {
    }

    /** The ARGB int of the given alpha, red, green and blue parts (each 0 to 255). */
    public static int pack(byte alpha, int red, int green, int blue) {
        return ((alpha & 0xff) << 24) | ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
    }
}
