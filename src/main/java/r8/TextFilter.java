package r8;

import android.content.Context;

import unnamed.TextTrimmer;

/** Takes out of a notification's text the characters the band cannot show. */
public final class TextFilter {

    private static final TextFilter INSTANCE = new TextFilter();

    private TextFilter() {
    }

    public static TextFilter getInstance() {
        return INSTANCE;
    }

    /** The text without control characters other than line ends (see TextTrimmer.trimText). */
    public String filter(Context context, String text) {
        return TextTrimmer.trimText(context, text, false);
    }
}
