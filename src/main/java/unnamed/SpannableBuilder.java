package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Text built in parts, where a part can carry a span (a smaller unit after a number, for example).
 */
public class SpannableBuilder extends SpannableStringBuilder {

    public SpannableBuilder() {
        super();
    }

    public SpannableBuilder(CharSequence text) {
        super(text);
    }

    /** Appends the text with the span over just that text. */
    public SpannableBuilder appendSpan(CharSequence text, Object span) {
        int start = length();
        append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
