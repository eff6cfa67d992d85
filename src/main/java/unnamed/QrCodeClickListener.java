/*
 * Click handler for ButtonQrCodeActivity, where kind picks the action. Kind 0 opens a barcode
 * scanner through ZXing's IntentIntegrator. Any other value saves the QR code and, if its file
 * exists, broadcasts the file path inside the app. Scanner failures show up as a toast instead of
 * an exception.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.mc.miband1.R;
import com.mc.miband1.ui.button.ButtonQrCodeActivity;

import java.io.File;

public final class QrCodeClickListener
implements View.OnClickListener {
    public final int kind;
    public final ButtonQrCodeActivity activity;

    public QrCodeClickListener(ButtonQrCodeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ButtonQrCodeActivity buttonQrCodeActivity = this.activity;
        switch (this.kind) {
            default: {
                // When the feature check matches FeatureFlags.code(49), the action is refused with
                // a long toast and nothing is saved.
                if (FeatureFlags.getInstance().check(buttonQrCodeActivity.getApplicationContext()) == FeatureFlags.code(49)) {
                    Toast.makeText(buttonQrCodeActivity, buttonQrCodeActivity.getString(R.string.pro_only), 1).show();
                    return;
                }
                Toast.makeText(buttonQrCodeActivity, buttonQrCodeActivity.getString(R.string.loading), Toast.LENGTH_LONG).show();
                // Saving comes before the file lookup, and if no file exists afterwards nothing is
                // broadcast.
                buttonQrCodeActivity.saveQrCode(false);
                File file = buttonQrCodeActivity.request.getQrFile(buttonQrCodeActivity.getApplicationContext());
                if (!file.exists()) return;
                // The broadcast uses fixed action and extra keys, with the file's absolute path as
                // the extra value.
                Intent intent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                intent.putExtra("d4a8f7c6-5402-4fd8-849e-6ed6cdf5e522", file.getAbsolutePath());
                CommonHelper.sendInternalBroadcast(buttonQrCodeActivity.getApplicationContext(), intent);
                return;
            }
            case 0: 
        }
        // Catching Throwable turns any error from building or starting the scan into a toast
        // carrying its message.
        try {
            IntentIntegrator integrator = new IntentIntegrator(buttonQrCodeActivity);
            String prompt = buttonQrCodeActivity.getString(R.string.scan);
            if (prompt != null) {
                integrator.addExtra("PROMPT_MESSAGE", prompt);
            }
            integrator.addExtra("SCAN_ORIENTATION_LOCKED", Boolean.TRUE);
            integrator.initiateScan();
        }
        catch (Throwable throwable) {
            Toast.makeText(buttonQrCodeActivity, "Not available\n" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
