/*
 * Prints one numeric field into a StringBuilder under digit width limits and a sign style. append2
 * reads the value, passes it through adjustValue, checks maxWidth, writes any sign and then
 * zero-pads to minWidth. withFixedWidth and withSubsequentWidth return new instances that differ
 * only in subsequentWidth.
 */
package unnamed;

public class NumberPrinterParser implements ContentAppender {
    /**
     * Entry i is 10 to the power i, except entry 0, which is 0. Under sign ordinal 4, a
     * non-negative value gets a plus once it reaches entry minWidth; for example, with minWidth 2
     * the plus appears from 100.
     */
    public static final long[] PLUS_SIGN_THRESHOLDS = {0L, 10L, 100L, 1000L, 10000L, 100000L, 1000000L, 10000000L, 100000000L, 1000000000L, 10000000000L, 100000000000L, 1000000000000L, 10000000000000L, 100000000000000L, 1000000000000000L, 10000000000000000L, 100000000000000000L, 1000000000000000000L};
    public final FieldDescriptor field;
    public final int minWidth;
    public final int maxWidth;
    public final int signStyle;
    public final int subsequentWidth;

    public NumberPrinterParser(FieldDescriptor fieldDescriptor, int i, int i2, int i3) {
        this.field = fieldDescriptor;
        this.minWidth = i;
        this.maxWidth = i2;
        this.signStyle = i3;
        this.subsequentWidth = 0;
    }

    /**
     * Subclass hook; the base class returns the value unchanged.
     */
    public long adjustValue(ActivityWrapper2 activityWrapper2, long j) {
        return j;
    }

    @Override // unnamed.ContentAppender
    public final boolean append2(ActivityWrapper2 activityWrapper2, StringBuilder sb) {
        FieldDescriptor fieldDescriptor = this.field;
        Long value = activityWrapper2.getValue(fieldDescriptor);
        if (value == null) {
            return false;
        }
        long adjustValue = adjustValue(activityWrapper2, value.longValue());
        String digits = adjustValue == Long.MIN_VALUE ? "" : Long.toString(Math.abs(adjustValue));
        // The width check counts digits without the sign, so with maxWidth 2 the value -45 prints
        // and 123 throws.
        if (digits.length() > this.maxWidth) {
            throw new AppRuntimeException3("Field " + fieldDescriptor + " cannot be printed as the value " + adjustValue + " exceeds the maximum print width of " + this.maxWidth);
        }
        int minWidth = this.minWidth;
        int signStyle = this.signStyle;
        // Ordinal 1 always adds a plus; other ordinals add none except in the ordinal 4 case
        // below.
        if (adjustValue >= 0) {
            int ordinal = QueryFactory.ordinalOf(signStyle);
            if (ordinal != 1) {
                if (ordinal == 4 && minWidth < 19 && adjustValue >= PLUS_SIGN_THRESHOLDS[minWidth]) {
                    sb.append('+');
                }
            } else {
                sb.append('+');
            }
        } else {
            int ordinal = QueryFactory.ordinalOf(signStyle);
            // Negative values print a minus under ordinals 0, 1 and 4, throw under ordinal 3, and
            // print unsigned digits under any other ordinal.
            if (ordinal == 0 || ordinal == 1) {
                sb.append('-');
            } else if (ordinal == 3) {
                throw new AppRuntimeException3("Field " + fieldDescriptor + " cannot be printed as the value " + adjustValue + " cannot be negative according to the SignStyle");
            } else if (ordinal == 4) {
                sb.append('-');
            }
        }
        // Zeros go after the sign, so minWidth 4 with -7 under ordinal 0 gives -0007.
        for (int padding = 0; padding < minWidth - digits.length(); padding++) {
            sb.append('0');
        }
        sb.append(digits);
        return true;
    }

    /**
     * Returns this when subsequentWidth is already -1, so repeated calls create nothing new.
     */
    public NumberPrinterParser withFixedWidth() {
        if (this.subsequentWidth == -1) {
            return this;
        }
        int signStyle = this.signStyle;
        return new NumberPrinterParser(this.field, this.minWidth, this.maxWidth, signStyle, -1);
    }

    /**
     * Adds to the current value instead of replacing it, so 0 followed by 2 and then 3 gives 5.
     */
    public NumberPrinterParser withSubsequentWidth(int i) {
        int width = this.subsequentWidth + i;
        return new NumberPrinterParser(this.field, this.minWidth, this.maxWidth, this.signStyle, width);
    }

    @Override
    public String toString() {
        FieldDescriptor fieldDescriptor = this.field;
        int signStyle = this.signStyle;
        int maxWidth = this.maxWidth;
        int minWidth = this.minWidth;
        // Widths 1 and 19 with style 1 print only the field, and equal widths with style 4 print
        // the field and one width. Any other settings list the field, both widths and the style
        // name.
        if (minWidth == 1 && maxWidth == 19 && signStyle == 1) {
            return "Value(" + fieldDescriptor + ")";
        }
        if (minWidth == maxWidth && signStyle == 4) {
            return "Value(" + fieldDescriptor + "," + minWidth + ")";
        }
        return "Value(" + fieldDescriptor + "," + minWidth + "," + maxWidth + "," + ChartStyler.nameOf(signStyle) + ")";
    }

    public NumberPrinterParser(FieldDescriptor fieldDescriptor, int i, int i2, int i3, int i4) {
        this.field = fieldDescriptor;
        this.minWidth = i;
        this.maxWidth = i2;
        this.signStyle = i3;
        this.subsequentWidth = i4;
    }
}
