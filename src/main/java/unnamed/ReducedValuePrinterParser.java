/*
 * Number printer-parser that reduces a field value to its low-order digits relative to a base
 * value. With a base date, the base is that date's value of the field; without one it is 0. Values
 * from the base up to base plus POWERS_OF_TEN[minWidth] use that modulus, and all others use
 * POWERS_OF_TEN[maxWidth]. withFixedWidth and withSubsequentWidth build copies through the
 * five-argument constructor, which skips the checks.
 */
package unnamed;

public final class ReducedValuePrinterParser extends NumberPrinterParser {

    public static final DateValue BASE_DATE = DateValue.of(2000, 1, 1);
    public final TemporalValue baseDate;

    public ReducedValuePrinterParser(FieldDescriptor descr, TemporalValue baseDate) {
        // Minimum and maximum width are both 2; the 4 is passed through to the superclass.
        super(descr, 2, 2, 4);
        if (baseDate == null) {
            // Checks run only without a base date: 0 must be a valid value for the field, and the
            // width-2 power must fit in an int.
            if (!descr.range().isValidValue(0L)) {
                ErrorReporter.report("The base value must be within the range of the field");
                throw null;
            }
            if (NumberPrinterParser.POWERS_OF_TEN[2] > 2147483647L) {
                throw new AppRuntimeException3("Unable to add printer-parser as the range exceeds the capacity of an int");
            }
        }
        this.baseDate = baseDate;
    }

    @Override
    public final long adjustValue(ActivityWrapper2 context, long value) {
        // The modulus is taken of the absolute value, but the range test uses the signed value, so
        // with a base of 0 or more any negative value takes the maxWidth modulus.
        long abs = Math.abs(value);
        TemporalValue temporalValue = baseDate;
        int baseValue;
        if (temporalValue != null) {
            // The chronology is resolved from the context's holder before the base date's field is
            // read.
            ChronologyResolver.resolve((TemporalSource) context.holder);
            baseValue = DateValue.from(temporalValue).get(this.field);
        } else {
            baseValue = 0;
        }
        if (value >= baseValue) {
            // With base 0 and a modulus of 100, 57 is in [0, 100) and prints as 57, while 2024 is
            // not and falls through to the maxWidth modulus.
            int mod = NumberPrinterParser.POWERS_OF_TEN[this.minWidth];
            if (value < baseValue + mod) {
                return abs % mod;
            }
        }
        return abs % NumberPrinterParser.POWERS_OF_TEN[this.maxWidth];
    }

    @Override
    public final NumberPrinterParser withFixedWidth() {
        // -1 marks a fixed-width instance, which is returned unchanged instead of copied.
        if (this.subsequentWidth == -1) {
            return this;
        }
        return new ReducedValuePrinterParser(this.field, this.minWidth, this.maxWidth, this.baseDate, -1);
    }

    @Override
    public final NumberPrinterParser withSubsequentWidth(int subsequentWidth) {
        // The extra width is added to the current subsequent width rather than replacing it.
        return new ReducedValuePrinterParser(this.field, this.minWidth, this.maxWidth, this.baseDate, this.subsequentWidth + subsequentWidth);
    }

    @Override
    public final String toString() {
        // A missing base date is printed as 0.
        Object[] objArr = new Object[]{"ReducedValue(", this.field, ",", this.minWidth, ",", this.maxWidth, ",", this.baseDate == null ? 0 : this.baseDate, ")"};
        StringBuilder stringBuilder = new StringBuilder();
        int length = objArr.length;
        for (int i = 0; i < length; i++) {
            stringBuilder.append(objArr[i]);
        }
        return stringBuilder.toString();
    }

    public ReducedValuePrinterParser(FieldDescriptor descr, int minWidth, int maxWidth, TemporalValue baseDate, int subsequentWidth) {
        super(descr, minWidth, maxWidth, 4, subsequentWidth);
        this.baseDate = baseDate;
    }
}
