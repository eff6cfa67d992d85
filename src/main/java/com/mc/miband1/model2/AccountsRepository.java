package com.mc.miband1.model2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;

/** The accounts and the external-sync credentials the app keeps, removed on the user's request. */
public class AccountsRepository {
    private static final AccountsRepository INSTANCE = new AccountsRepository();

    public static AccountsRepository getInstance() {
        return INSTANCE;
    }

    /** Removes the accounts of the app's own account type. */
    public void clearAccounts(Context context) {
        AccountManager manager = AccountManager.get(context);
        if (manager == null) {
            return;
        }
        try {
            for (Account account : manager.getAccountsByType(context.getPackageName())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    manager.removeAccountExplicitly(account);
                } else {
                    manager.removeAccount(account, null, null);
                }
            }
        } catch (SecurityException e) {
        }
    }

    /** Removes the stored user names and passwords of the external sync services. */
    public void clearCredentials(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.endsWith("Pwd") || key.endsWith("Username")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
