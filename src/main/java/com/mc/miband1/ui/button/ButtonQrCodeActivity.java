/*
 * Lets the user set the text of a QR code for a ButtonSettingAdd, typed in or scanned with the
 * ZXing scanner, set a restore timeout and run a test. onCreate loads the object into request and
 * fills the controls from it. saveQrCode copies the text back, persists UserPreferences and
 * deletes the old image file. When the text is not empty and an icon size is available, it draws a
 * new code sized to that icon. Back and the Up arrow both call saveQrCode(true). A scan result
 * only replaces the input text, and it is stored on the next save.
 */
package com.mc.miband1.ui.button;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.CryptoUtils;
import unnamed.DelayCallback;
import unnamed.DialogActionListener;
import unnamed.DialogUtils;
import unnamed.IconSize;
import com.mc.miband1.model.ButtonSettingAdd;
import unnamed.IntentResultFactory;
import unnamed.MultiHandler;
import unnamed.QrCodeBuilder;
import unnamed.QrCodeClickListener;
import unnamed.QrCodeEncoder;
import unnamed.QrCodeFormat;
import unnamed.QrCodeOptions;
import unnamed.QrEmptyLogo;
import unnamed.TaskRunnable5;
import unnamed.ValueChangeHandler;
import unnamed.ViewUtils2;

/**
 * Edits the QR code text of a ButtonSettingAdd and writes a PNG of the code when the screen is left.
 */
public class ButtonQrCodeActivity extends BaseActivity2 {


    public static final int defaultValue = 0;
    public EditText qrCodeInput;
    /**
     * Built in the constructor from this activity and an IntentResultFactory, and final, so it
     * exists before onCreate runs.
     */
    public final MultiHandler scanLauncher;
    /**
     * Assigned in onCreate; saveQrCode and refreshView dereference it, so neither may run before
     * onCreate.
     */
    public ButtonSettingAdd request;

    public ButtonQrCodeActivity() {
        IntentResultFactory factory = new IntentResultFactory();
        this.scanLauncher = new MultiHandler(this, factory);
    }

    @Override
    public final void handleBackPressed() {
        // Back always saves and closes, with no confirmation dialog.
        saveQrCode(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            saveQrCode(true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils2.applyLanguageLocale(this);

        setContentView(R.layout.activity_qrcode);
        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));

        int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), colorPrimary, false);
        toolbar.setBackgroundColor(colorPrimary);

        //Initialize vars

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // Same extra key and transient-object lookup as ButtonHttpRequestActivity. A missing
        // object falls back to a new ButtonSettingAdd.
        String id = getIntent().getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");

        ButtonSettingAdd webhook = (ButtonSettingAdd) userPreferences.getTransientObj(id);

        if (webhook == null) {
            webhook = new ButtonSettingAdd();
        }

        this.request = webhook;

        qrCodeInput = (EditText) findViewById(R.id.editTextQrCode);
        // The QR text is kept in the request's send message text, which saveQrCode writes back.
        qrCodeInput.setText(request.getSendMessageText());

        findViewById(R.id.buttonQrCodeScan).setOnClickListener(new QrCodeClickListener(this, 0));
        // Below API 24 the scan button is hidden. Its listener is still attached but cannot be
        // reached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            findViewById(R.id.buttonQrCodeScan).setVisibility(View.GONE);
        }

        // The timeout row is shown in seconds, and refreshView writes its value label from
        // getValueInt1 in the same format.
        DialogUtils.INSTANCE.bindNumberPicker(
                findViewById(R.id.relativeRestoreTimeout),
                this,
                getString(R.string.seconds),
                new ValueChangeHandler(this, 2),
                new DelayCallback(this, 6),
                findViewById(R.id.textViewRestoreTimeoutValue),
                getString(R.string.seconds));

        // The test row uses QrCodeClickListener selector 1, and the scan button uses selector 0.
        findViewById(R.id.relativeTest).setOnClickListener(new QrCodeClickListener(this, 1));

        // Posting to the main looper runs TaskRunnable5 selector 16 after onCreate and the current
        // message have finished, instead of inline.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable5(this, 16));

    }

    /** Shows the restore timeout kept in the request's first int value. */
    public final void refreshView() {
        ((android.widget.TextView) findViewById(R.id.textViewRestoreTimeoutValue)).setText(this.request.getValueInt1() + " " + getString(R.string.seconds));
    }

    /**
     * The order matters. The text goes into request before savePreferences so the stored
     * preferences include it. The old file is deleted before any encoding, so an empty text, a
     * missing icon size or a failed encode leaves no stale image behind.
     */
    public final void saveQrCode(boolean finishActivity) {
        this.request.setSendMessageText(qrCodeInput.getText().toString());

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.savePreferences(getApplicationContext());

        File qrCodeFile = this.request.getQrFile(getApplicationContext());
        qrCodeFile.delete();

        if (!TextUtils.isEmpty(this.request.getSendMessageText())) {
            // Without an icon size no image is produced. The text is still saved and the file
            // stays deleted.
            IconSize iconSize = CryptoUtils.getIconSize(UserPreferences.getInstance(getApplicationContext()));
            if (iconSize != null) {
                // The code is square and uses the smaller side: a 160 × 120 icon gives a 120-pixel
                // code.
                int size = Math.min(iconSize.width, iconSize.height);

                QrCodeOptions options = new QrCodeOptions();
                options.backgroundColor = Color.WHITE;
                options.foregroundColor = Color.BLACK;
                // A gradient colour equal to the background, with rounded set to false, gives a
                // plain black-on-white code.
                options.gradientColor = Color.WHITE;
                options.rounded = false;

                QrCodeFormat format = new QrEmptyLogo();

                QrCodeBuilder qrBuilder = new QrCodeBuilder();

                qrBuilder.text = this.request.getSendMessageText();
                qrBuilder.size = size;
                // A margin of 4 and a scale of 1.0 are passed to the encoder with QrEmptyLogo as
                // the logo.
                qrBuilder.margin = 0 + 4;
                float f = 1.0f;
                qrBuilder.scale = f;
                qrBuilder.options = options;

                // Release the bitmap held by the previous logo before replacing it
                QrCodeFormat previousLogo = qrBuilder.logo;
                if (previousLogo != null) {
                    Bitmap previousBitmap = previousLogo.bitmap;
                    if (previousBitmap != null && !previousBitmap.isRecycled()) {
                        previousBitmap.recycle();
                        previousLogo.bitmap = null;
                    }
                }
                qrBuilder.logo = format;

                try {
                    Bitmap qrCodeBitmap = QrCodeEncoder.encode(qrBuilder).bitmap;
                    // A null bitmap shows a toast, while an exception from encoding or writing is
                    // only logged. In every case, finishActivity still decides whether the screen
                    // closes.
                    if (qrCodeBitmap != null) {
                        try (FileOutputStream out = new FileOutputStream(qrCodeFile)) {
                            // PNG is a lossless format, the compression factor (100) is ignored
                            qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, "Error: Unable to generate QrCode", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        // Passing false saves and regenerates the image while keeping this screen open.
        if (finishActivity)
            finish();

    }
    
    /**
     * Shows a notice about the default watch face only while the activity is alive, because a
     * dialog shown on a finishing or destroyed activity fails. The neutral stock button is added
     * only when isCompatibleBandSource or isBandModelFive is true. Both buttons go to
     * DialogActionListener, with selector 0 for OK and 1 for stock.
     */
    public final void showWatchfaceDialog() {
        if (!isFinishing() && !isDestroyed()) {

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.choose_default_watchface))
                    .setPositiveButton(getString(android.R.string.ok), new DialogActionListener(this, 0));
            if (userPreferences.isCompatibleBandSource() || userPreferences.isBandModelFive()) {
                builder.setNeutralButton(getString(R.string.stock), new DialogActionListener(this, 1));
            }
            builder.show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Null unless the result is the scanner's; a cancelled scan carries no contents.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        // A scan only replaces the input text. request and the image file change on the next
        // saveQrCode.
        if (intentResult != null) {
            String text = intentResult.getContents();
            if (text == null) {
                return;
            }
            qrCodeInput.setText(text);
            return;
        }

    }

}
