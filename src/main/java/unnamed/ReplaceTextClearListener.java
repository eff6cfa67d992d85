package unnamed;

import com.mc.miband1.ui.settings.ReplaceTextActivity;

/** Stores the text entered in a rule's replace dialog as the rule's replacement. */
public final class ReplaceTextClearListener extends MessageHandler {
    public final ReplaceTextActivity activity;
    public final SearchReplaceRule rule;
    public final int kind;

    public ReplaceTextClearListener(ReplaceTextActivity activity, SearchReplaceRule rule, int kind) {
        this.activity = activity;
        this.rule = rule;
        this.kind = kind;
    }

    @Override
    public final void handle(String str) {
        this.rule.replace = str;
    }
}
