/*
 * Stores a string entered in an input dialog in a place chosen by mode. Modes 0 and 1 encrypt and
 * encode the value into the private externalSync preferences as the Runalyze password or username.
 * Mode 1 then opens the password dialog with a new mode-0 callback, so entering a username leads
 * straight to entering a password. Every other mode stores the value in UserPreferences and then
 * calls ContentProviderDB with a fixed key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;

public final class CredentialSaveCallback extends MessageHandler {

    public final int mode;

    public final Context context;

    public CredentialSaveCallback(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override // unnamed.MessageHandler
    public final void handle(String value) {
        int mode = this.mode;
        Context context = this.context;
        // Any mode other than 0, 1 or 2 reaches the default branch and is saved as the ZeppOS
        // button password.
        switch (mode) {
            case 0:
                try {
                    String encrypted = Crypto.encode(Crypto.getInstance().encrypt(value));
                    SharedPreferences.Editor editor = context.getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit();
                    editor.putString("runalyzePwd", encrypted);
                    // apply writes to disk asynchronously, so the toast below does not wait for
                    // the write.
                    editor.apply();
                } catch (Exception e) {
                    // A failure in encryption or storage is only printed, and the toast below is
                    // shown either way.
                    e.printStackTrace();
                }
                Toast.makeText(context, "Password saved, redo sync to start upload data", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Context runalyzeDialog = this.context;
                try {
                    String encrypted = Crypto.encode(Crypto.getInstance().encrypt(value));
                    SharedPreferences.Editor editor = runalyzeDialog.getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit();
                    editor.putString("runalyzeUsername", encrypted);
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(runalyzeDialog, "Username saved, redo sync to continue", Toast.LENGTH_LONG).show();
                // The new callback has mode 0, so the value typed into this dialog is stored as
                // the password.
                DialogUtils.INSTANCE.showInputDialog(runalyzeDialog, runalyzeDialog.getString(R.string.password), runalyzeDialog.getString(R.string.runalyze_password_hint), "", new CredentialSaveCallback(runalyzeDialog, 0));
                break;
            case 2:
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                userPreferences.setZeppOSNotifPwd(value);
                userPreferences.savePreferences(context);
                // This call comes after savePreferences, so the new value is stored before the
                // call is made.
                ContentProviderDB.call(context, "e16691c6-82e7-4f40-b43b-da1a182b0471", null);
                break;
            default:
                UserPreferences preferences = UserPreferences.getInstance(context);
                preferences.setZeppOSButtonPwd(value);
                preferences.savePreferences(context);
                ContentProviderDB.call(context, "7ec6200f-0f39-4636-a6aa-b9f552cd063f", null);
                break;
        }
    }
}
