/*
 * Immutable font description of name, size and color, compared by value, with DEFAULT as a
 * ready-made instance.
 */
package unnamed;

import java.util.Objects;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CellFont {

    public static final CellFont DEFAULT = new CellFont("Calibri", BigDecimal.valueOf(11), "000000");

    public final String fontName;
    public final BigDecimal size;
    public final String color;

    public CellFont(String fontName, BigDecimal size, String color) {
        this.fontName = fontName;
        // Size is normalized to two decimals with half-up rounding, so 11 and 11.000 both become
        // 11.00 and compare equal, and 10.555 becomes 10.56; BigDecimal.equals also compares
        // scale, so without this they would differ.
        this.size = size.setScale(2, RoundingMode.HALF_UP);
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        // An exact class check rather than instanceof, so no subclass instance equals a CellFont;
        // fontName and color must be non-null on this instance, or the comparison throws.
        if (o == null || o.getClass() != CellFont.class) {
            return false;
        }

        CellFont that = (CellFont) o;

        return Objects.equals(false, false) &&
                Objects.equals(false, false) &&
                Objects.equals(false, false) &&
                this.fontName.equals(that.fontName) &&
                Objects.equals(this.size, that.size) &&
                this.color.equals(that.color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(false, false, false, this.fontName, this.size, this.color);
    }
}
