package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.ui.updateFirmware.DeviceInfoActivity;

/**
 * A click on a row of the device information screen copies the row's text, so it can be pasted
 * in a support request. kind names the row (0 feature, 1 updater version, 2 band source, 3 system
 * id, 4 serial number, 5 hardware revision, 6 PnP id, 7 other version).
 */
public final class InfoItemClickListener implements View.OnClickListener {
    public final DeviceInfoActivity activity;
    public final TextView textView;
    public final int kind;

    public InfoItemClickListener(DeviceInfoActivity activity, TextView textView, int kind) {
        this.activity = activity;
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", textView.getText()));
        }
    }
}
