package unnamed;

import android.widget.TextView;

import androidx.core.util.Preconditions;

/**
 * Text-level compatibility helper for TextView.
 */
public final class TextViewHelper {
    public final ForeignKeyChecker delegate;

    public TextViewHelper(TextView textView) {
        this(textView, true);
    }

    /**
     * Create a new TextViewHelper for the specified {@link TextView} object.
     *
     * @param textView the {@code TextView} object to wrap; must not be null
     * @param wrapForAppCompatTextView selects the emoji helper when true, the plain helper otherwise
     */
    public TextViewHelper(TextView textView, boolean wrapForAppCompatTextView) {
        // A null textView fails here before any delegate is created. The one-argument constructor
        // always chooses EmojiTextHelper.
        Preconditions.checkNotNull(textView, "textView cannot be null");
        if (!wrapForAppCompatTextView) {
            delegate = new PlainTextHelper(textView);
        } else {
            delegate = new EmojiTextHelper(textView);
        }
    }
}
