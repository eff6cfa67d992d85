package unnamed;

import com.mc.miband1.ui.ls.LLoginActivity;

/**
 * The account type the login screen shows as chosen.
 */
public final class AccountTypeSelector extends IntGetter {
    public final LLoginActivity activity;
    public final int kind;

    public AccountTypeSelector(LLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final int getValue() {
        return activity.accountType;
    }
}
