/*
 * Reads the chosen row from the shared one-element selection array when OK is pressed, checks it
 * against the offline sign-in result's devices, and returns that device's token and extra value as
 * the RESULT_OK intent of the WebBrowserActivity that hosts the handler's web client, which it
 * then finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

/**
 * The OK button of the offline sign-in device chooser: hands the chosen device's token and extra
 * value back to the caller, as an automatic match does, and closes the sign-in page.
 */
public final class DeviceSelectListener implements DialogInterface.OnClickListener {

    public final ValueCallbackHandler handler;
    /**
     * Read at click time, not when built, so a choice made after this listener was created is the
     * one used.
     */
    public final int[] selection;
    public final OfflineAuthResult authResult;

    public DeviceSelectListener(ValueCallbackHandler handler, int[] selection, OfflineAuthResult authResult) {
        this.handler = handler;
        this.selection = selection;
        this.authResult = authResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebBrowserActivity activity = (WebBrowserActivity) ((ActivityWebViewClient) this.handler.target).host;
        int index = this.selection[0];
        // No row chosen (a negative index) or an index past the list shows the pick-a-device toast
        // and leaves the page open.
        if (index < 0 || index >= this.authResult.items.size()) {
            Toast.makeText(activity, activity.getString(R.string.welcome_select_device_to_pair), Toast.LENGTH_SHORT).show();
            return;
        }
        ZipItem device = this.authResult.getDevice(index);
        // A device without a token cannot be handed back, so the page stays open.
        if (TextUtils.isEmpty(device.token)) {
            Toast.makeText(activity, activity.getString(R.string.device_not_found), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // The token and extra value go under these fixed keys, which whoever reads this result
        // must use too.
        intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", device.token);
        intent.putExtra("c9eaf45f-4bc6-4dcd-9b93-efdacad6a248", device.extra);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
