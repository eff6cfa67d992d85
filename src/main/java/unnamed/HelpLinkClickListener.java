/*
 * Click listener that opens a web address in whatever app handles a VIEW intent, launched from a
 * ButtonMiBand4HelpActivity. The action code given at construction chooses the address: 0 picks
 * the first one and any other value picks the second.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mc.miband1.ui.button.ButtonMiBand4HelpActivity;

public final class HelpLinkClickListener implements View.OnClickListener {
    public final int actionType;
    public final ButtonMiBand4HelpActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                // The address is rebuilt from a fixed byte array with the platform default charset
                // and parsed into a Uri on every click.
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 121, 111, 117, 116, 117, 46, 98, 101, 47, 97, 87, 50, 117, 90, 118, 97, 78, 116, 80, 48}))));
                break;
            }
            default: {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 121, 111, 117, 116, 117, 46, 98, 101, 47, 54, 111, 49, 105, 50, 89, 115, 89, 90, 121, 99}))));
                break;
            }
        }
    }

    public HelpLinkClickListener(final ButtonMiBand4HelpActivity activity, int actionType) {
        super();
        this.actionType = actionType;
        this.activity = activity;
    }
}
