package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

/**
 * Runs when the user confirms a home card's question. Mode 3 (the unbind card): the stored band
 * address is removed and saved, as the settings screen does for an empty address, and the status
 * card is refreshed.
 */
public final class ConfirmCallback implements Runnable {
    public final SettingsClickListener2 owner;
    public final int mode;

    public ConfirmCallback(SettingsClickListener2 owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        HomeLiteFragment fragment = this.owner.owner;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(context);
        preferences.setMiBandMAC("");
        preferences.savePreferences(context);
        Toast.makeText(context, R.string.set_MAC_address_removed, Toast.LENGTH_SHORT).show();
        fragment.refreshStatusCard();
    }
}
