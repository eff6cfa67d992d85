package unnamed;

import android.widget.TextView;

/**
 * The TextViewHelper delegate that runs the text of its TextView through emoji processing.
 */
public class EmojiTextHelper extends ForeignKeyChecker {
    public final TextView textView;

    public EmojiTextHelper(TextView textView) {
        this.textView = textView;
    }
}
