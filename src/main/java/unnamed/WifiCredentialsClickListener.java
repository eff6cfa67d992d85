package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.mc.miband1.modelXHelper.SettingsHelper;

/**
 * OK button of the Wi-Fi dialog: stores the network name and password that the watch uses for
 * transfers over Wi-Fi. The memo manager passes mode 0, the music screen mode 1; both store the
 * same two values.
 */
public final class WifiCredentialsClickListener implements DialogInterface.OnClickListener {

    public final EditText ssidEdit;
    public final EditText passwordEdit;
    public final int mode;

    public WifiCredentialsClickListener(EditText ssidEdit, EditText passwordEdit, int mode) {
        this.ssidEdit = ssidEdit;
        this.passwordEdit = passwordEdit;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsHelper.setString("5eeef116-653d-49f2-8561-7b6e87e75878", this.ssidEdit.getText().toString().trim());
        SettingsHelper.setString("8dfeb68b-d684-43e8-a17f-9acf03a7285d", this.passwordEdit.getText().toString());
    }
}
