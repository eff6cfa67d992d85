package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mc.miband1.R;
import com.mc.miband1.ui.settings.ReplaceTextActivity;

/**
 * The match mode of one replace-text rule: plain, whole word or regular expression. The regex hint
 * shows only in regex mode.
 */
public final class ReplaceTextModeListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final ReplaceTextActivity activity;
    public final SearchReplaceRule rule;
    public final View modeHint;

    public ReplaceTextModeListener(ReplaceTextActivity activity, SearchReplaceRule rule, View modeHint) {
        this.activity = activity;
        this.rule = rule;
        this.modeHint = modeHint;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // Unchecking a button is followed by checking another one, which sets the mode.
        if (!isChecked) {
            return;
        }
        rule.regex = checkedId == R.id.buttonModeRegex;
        rule.wholeWord = checkedId == R.id.buttonModeWholeWord;
        modeHint.setVisibility(rule.regex ? View.VISIBLE : View.GONE);
    }
}
