/*
 * Receives a string through handle and stores it as the rule's find text. When the activity's
 * modified flag is set, it then clicks the replace container inside the held view, so that view's
 * own click handling runs with the new text.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.ReplaceTextActivity;

public final class ReplaceTextFindListener extends MessageHandler {
    public final ReplaceTextActivity activity;
    public final SearchReplaceRule state;
    public final View view;

    public ReplaceTextFindListener(ReplaceTextActivity activity, SearchReplaceRule searchReplaceRule, View view) {
        this.activity = activity;
        this.state = searchReplaceRule;
        this.view = view;
    }

    @Override // unnamed.MessageHandler
    public final void handle(String str) {
        this.state.find = str;
        if (this.activity.modified) {
            this.view.findViewById(R.id.containerReplace).performClick();
        }
    }
}
