/*
 * Login screen for an external account: the user picks an account type, edits a username and
 * password stored in UserPreferences, and starts login, logout or help through listener objects
 * that receive this activity. onCreate wires every row and button once. The list of offered types
 * depends on AccountCheck.isChinaUser(). A reflective read of a preferences field decides whether
 * logout stays visible, and setPreferenceField is the matching reflective write.
 */
package com.mc.miband1.ui.ls;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.ActionRunnable;
import unnamed.AccountCheck;
import unnamed.AccountFieldAction;
import unnamed.AccountFieldSupplier;
import unnamed.AccountTypeChanged;
import unnamed.AccountTypeOption;
import unnamed.AccountTypeSelector;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.ExternalSyncHolder;
import unnamed.Analytics;
import unnamed.UiUtils;

public class LLoginActivity extends BaseActivity2 {

    /**
     * Current account type, loaded from UserPreferences in onCreate before the selector and change
     * listener are built with this activity.
     */
    public int accountType = 0;

    /**
     * Builds one asterisk per stored password character, so a 6-character password gives "******",
     * and posts it with the password TextView to that view in an ActionRunnable, which then runs
     * on the UI thread. An empty password yields an empty mask, and the stored value must not be
     * null.
     */
    public final void showMaskedPassword() {
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        int l = userPreferences.getLAccountPassword().length();
        StringBuilder str = new StringBuilder();
        for (int i=0; i<l; i++){
            str.append("*");
        }
        TextView textViewAccountPasswordValue = (TextView)findViewById(R.id.textViewAccountPasswordValue);
        textViewAccountPasswordValue.post(new ActionRunnable(15, textViewAccountPasswordValue, str.toString()));
    }

    public long timestamp;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_l_login);
        Analytics.logScreen(this, "LLoginActivity");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.login));

        int statusBarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), statusBarColor, false);
        toolbar.setBackgroundColor(statusBarColor);

        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        ArrayList<AccountTypeOption> options = new ArrayList<>();
        String accountEmail = "";
        // Type 0 is offered when isChinaUser() is true, and types 1 and 3 when it is false, so if
        // the check answers the same each time the list holds one or two entries.
        if (AccountCheck.isChinaUser())
            options.add(new AccountTypeOption(0, CommonHelper.decodeBase64(""), ""));
        if (!AccountCheck.isChinaUser())
            options.add(new AccountTypeOption(1, new String(new byte[]{}), ""));
        if (!AccountCheck.isChinaUser())
            options.add(new AccountTypeOption(3, new String(new byte[]{}), ""));

        accountType = userPreferences.getLAccountType();
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        DialogUtils.bindOptionList(
                this,
                findViewById(R.id.relativeAccountType),
                new AccountTypeSelector(this, 6),
                options,
                findViewById(R.id.textViewAccountTypeValue),
                new AccountTypeChanged(this, 5)
        );
        // ExternalSyncHolder is told apart by its second argument: 2 for help here, 0 for login
        // and 1 for logout below.
        findViewById(R.id.buttonAccountHelp).setOnClickListener(new ExternalSyncHolder(this, 2));
        // Supplier and action index 0 serve the username row, and index 1 on the next line serves
        // the password row.
        dialogUtils.bindTextEditor(findViewById(R.id.relativeAccountUsername), this, this.getString(R.string.account_username), new AccountFieldSupplier(this, 0), new AccountFieldAction(this, 0), findViewById(R.id.textViewAccountUsernameValue));
        dialogUtils.bindTextEditor(findViewById(R.id.relativeAccountPassword), this, this.getString(R.string.password), new AccountFieldSupplier(this, 1), new AccountFieldAction(this, 1), findViewById(R.id.textViewAccountPasswordValue));
        showMaskedPassword();

        findViewById(R.id.buttonLogin).setOnClickListener(new ExternalSyncHolder(this, 0));
        findViewById(R.id.buttonLogout).setOnClickListener(new ExternalSyncHolder(this, 1));

        // The account value is read by reflection from a preferences field
        String fieldName = new String(new byte[]{});
        try {
            // getDeclaredField searches only the runtime class of the preferences object, not its
            // superclasses. Any lookup or access failure leaves accountEmail empty.
            Field field = userPreferences.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(userPreferences);
            if (value instanceof String)
                accountEmail = (String) value;
        } catch (Exception e) {
        }
        // With no account value (missing field, non-String value or empty text), logout is removed
        // from the layout while login stays available.
        if (TextUtils.isEmpty(accountEmail))
            findViewById(R.id.buttonLogout).setVisibility(View.GONE);
    }

    /**
     * Reflective counterpart to the read in onCreate: writes value into the named declared field
     * of userPreferences. Any exception, such as a missing field or a mismatched type, is
     * swallowed, so callers get no signal when nothing was written.
     */
    public static void setPreferenceField(UserPreferences userPreferences, String fieldName, Object value) {
        try {
            Field field = userPreferences.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(userPreferences, value);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
