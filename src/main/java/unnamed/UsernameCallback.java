package unnamed;

import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/** The user name typed on the uploader: shown in its row and sent as the upload's author. */
public final class UsernameCallback extends MessageHandler {
    public final AmazfitWatchfaceUploadActivity activity;

    public UsernameCallback(AmazfitWatchfaceUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String str) {
        String name = str == null ? "" : str.trim();
        this.activity.author = name;
        TextView value = (TextView) this.activity.findViewById(R.id.textViewWatchfaceUsernameValue);
        if (value != null) {
            value.setText(name);
        }
    }
}
