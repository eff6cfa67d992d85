package unnamed;

import android.widget.TextView;

/**
 * The TextViewHelper delegate that leaves the text of its TextView as it is.
 */
public class PlainTextHelper extends ForeignKeyChecker {
    public final TextView textView;

    public PlainTextHelper(TextView textView) {
        this.textView = textView;
    }
}
