package unnamed;

import androidx.core.util.Supplier;

import com.mc.miband1.ui.settings.ReplaceTextActivity;

/** Supplies the replacement text of a rule, for the dialog that edits it. */
public final class ReplaceTextEditListener implements Supplier {
    public final ReplaceTextActivity activity;
    public final SearchReplaceRule rule;

    public ReplaceTextEditListener(ReplaceTextActivity activity, SearchReplaceRule rule) {
        this.activity = activity;
        this.rule = rule;
    }

    @Override
    public final Object get() {
        return rule.getReplace();
    }
}
