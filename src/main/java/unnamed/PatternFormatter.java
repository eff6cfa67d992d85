/*
 * Abstract hook rendering a temporal field's value as text for a style and locale; sharedRef is a
 * static atomic slot.
 */
package unnamed;

import java.time.format.TextStyle;
import java.time.temporal.TemporalField;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public abstract class PatternFormatter {
    public static final AtomicReference sharedRef = new AtomicReference<>();

    public abstract String format(TemporalField fieldDescriptor, long value, TextStyle textStyleType, Locale locale);
}
