package unnamed;

import java.time.DayOfWeek;
import java.time.Month;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalField;
import java.util.Locale;

/**
 * The formatter ProviderHolder2 installs when none is set: month and day-of-week names in the
 * locale's language; any other field has no text (null).
 */
public final class DefaultProvider extends PatternFormatter {

    @Override
    public String format(TemporalField fieldDescriptor, long value, TextStyle textStyleType, Locale locale) {
        if (fieldDescriptor == ChronoField.MONTH_OF_YEAR) {
            return Month.of((int) value).getDisplayName(textStyleType, locale);
        }
        if (fieldDescriptor == ChronoField.DAY_OF_WEEK) {
            return DayOfWeek.of((int) value).getDisplayName(textStyleType, locale);
        }
        return null;
    }
}
