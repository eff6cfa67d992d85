/*
 * Runs a barcode scanning screen for one activity. The constructor attaches a state listener to
 * the scanner view and creates a handler, an inactivity timer and a beep helper, all bound to that
 * activity. finishCapture pauses the view and cancels the timer. It finishes the activity at once
 * only when no open camera remains; otherwise it just sets the finishing flag. showErrorDialog
 * shows an alert unless the activity is finishing, hasError is set or the finishing flag is set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;

public class BarcodeCaptureManager {
    public static final int REQUEST_CODE_NONE = 0;
    public final Activity activity;
    public final DecoratedBarcodeView barcodeView;
    public final Handler handler;
    public final InactivityTimer inactivityTimer;
    public final BeepManager beepManager;
    public int lastStatus = -1;
    public boolean paused = false;
    public boolean beepEnabled = true;
    public boolean scanning;
    public String lastResultText = "";
    public boolean hasError = false;
    public boolean finishing = false;
    public final CipherHolder resumeCallback = new CipherHolder(this, 11);

    public BarcodeCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        CaptureStateListener callback = new CaptureStateListener(this);
        scanning = false;
        this.activity = activity;
        (this.barcodeView = barcodeView).getBarcodeView().addStateListener(callback);
        this.handler = new Handler();
        // The timer is given a CaptureTask bound to this manager, which it runs when the
        // inactivity period expires.
        this.inactivityTimer = new InactivityTimer(activity, new CaptureTask(this, 0));
        this.beepManager = new BeepManager(activity);
    }

    public final void finishCapture() {
        DecoratedBarcodeView barcodeView = this.barcodeView;
        CameraInstance camera = barcodeView.getBarcodeView().getCameraInstance();
        // Wait for the camera to close before finishing
        if (camera != null && !camera.isCameraClosed()) {
            // Only the flag is set on this path, and the flag also keeps showErrorDialog from
            // opening a dialog while the screen is closing.
            this.finishing = true;
        } else {
            this.activity.finish();
        }
        // Pausing runs on both branches, so the view is asked to release the camera whether or not
        // finish() has already been called.
        barcodeView.pause();
        inactivityTimer.cancel();
    }

    public final void showErrorDialog(final String message) {
        final Activity activity = this.activity;
        if (!activity.isFinishing() && !this.hasError && !finishing) {
            String finalMessage;
            // The message must not be null, because isEmpty is called on it directly; an empty
            // message is replaced by the generic camera-failure text.
            if (message.isEmpty()) {
                finalMessage = activity.getString(R.string.zxing_msg_camera_framework_bug);
            } else {
                finalMessage = message;
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.zxing_app_name));
            builder.setMessage(finalMessage);
            // Pressing OK and cancelling the dialog both hand control back to this manager,
            // through the two listener objects built with it.
            builder.setPositiveButton(R.string.zxing_button_ok, new DialogClickListener2(this, 1));
            builder.setOnCancelListener(new CancelHandler(this, 0));
            builder.show();
        }
    }
}
