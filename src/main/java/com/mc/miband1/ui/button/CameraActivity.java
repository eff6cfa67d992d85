/*
 * Shows a full-screen camera preview whose lens is chosen by the cameraMode intent extra. onCreate
 * sets up the window, toolbar and two floating buttons, then either starts the camera at once or
 * first asks for the CAMERA permission through PermissionRequest, with a CameraActivityListener as
 * its callback. startCamera builds a CameraController and schedules CameraInitTask runs. onStart
 * starts the controller only if it exists and onStart has not run before, and onDestroy stops it.
 * The options menu shares the picture at imagePath and toggles a stored boolean preference.
 */
package com.mc.miband1.ui.button;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import io.fotoapparat.view.CameraView;

import java.util.Collections;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.CallbackAdapter;
import unnamed.CameraActivityListener;
import unnamed.CameraButtonListener;
import unnamed.CameraController;
import unnamed.CameraControllerBuilder;
import unnamed.CameraInitTask;
import unnamed.CommonHelper;
import unnamed.ErrorLog;
import unnamed.LensPositionBack;
import unnamed.LensPositionFront;
import unnamed.LensSelector;
import unnamed.PermissionRequest;
import unnamed.PreferenceStore;

public class CameraActivity extends BaseActivity2 {
    public static final int NO_RESULT = 0;

    /**
     * Null until startCamera runs with the CAMERA permission granted and a camera view present.
     */
    public CameraController cameraRenderer;
    /**
     * In startCamera, 1 selects the front lens. Any other value, including the default 0, selects
     * the back lens.
     */
    public int cameraMode;
    /**
     * Set to null in onCreate. When it is non-empty, the share item parses it as a URI.
     */
    public String imagePath;
    /** The MediaStore id of the picture at imagePath; 0 while none is stored there. */
    public long imageId;
    public long startTime;
    /**
     * Set to true on the first onStart whether or not the controller existed then, so later
     * onStart calls never start it again.
     */
    public boolean cameraStarted = false;

    /**
     * Does nothing without the CAMERA permission. Once the controller is built, a CameraInitTask
     * with code 1 is always posted after 400 ms. When isResumed is true, one with code 0 is also
     * posted after 100 ms.
     */
    public final void startCamera(boolean isResumed) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CameraView cameraView = (CameraView) findViewById(R.id.cameraView);

            // Create camera
            CameraControllerBuilder camera = new CameraControllerBuilder(this);
            camera.cameraView = cameraView;

            if (cameraMode == 1) {
                camera.lensSelector = new LensSelector(LensPositionFront.FRONT, 1);
            } else {
                camera.lensSelector = new LensSelector(LensPositionBack.BACK, 1);
            }

            camera.callback = new CallbackAdapter(new CameraActivityListener(this), 13);

            // findViewById returns null when the layout has no cameraView; in that case an error
            // is logged and no controller is created.
            if (camera.cameraView != null) {
                // Only the view, lens selector and callback are set on the builder here. The scale
                // type, configuration and screen are whatever values the builder already holds.
                cameraRenderer = new CameraController(camera.context, camera.cameraView, null, camera.lensSelector,
                        camera.scaleType, camera.configuration, camera.callback, null, camera.screen, 128, null);

                if (isResumed) {
                    findViewById(R.id.cameraView).postDelayed(new CameraInitTask(this, 0), 100L);
                }
                findViewById(R.id.cameraView).postDelayed(new CameraInitTask(this, 1), 400L);
                return;
            }
            ErrorLog.error("CameraRenderer is mandatory.");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_picture);

        imagePath = null;
        startTime = 0;
        // Without an intent, cameraMode keeps its default 0 and the back lens is used.
        if (getIntent() != null) {
            cameraMode = getIntent().getIntExtra("cameraMode", 0);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.settings_miband_camera));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        findViewById(R.id.fabClose).setOnClickListener(new CameraButtonListener(
                this, 0
        ));
        findViewById(R.id.fabDelete).setOnClickListener(new CameraButtonListener(
                this, 1
        ));

        // When the permission is missing, startCamera is not called here. The outcome of the
        // request goes to the CameraActivityListener callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest permissionRequest = PermissionRequest.with(this);
            permissionRequest.permissions = (List) Collections.singletonList(Manifest.permission.CAMERA);
            permissionRequest.callback = new CameraActivityListener(this);
            permissionRequest.request();
        } else {
            // false means that on first creation only the 400 ms init task is posted, not the 100
            // ms one.
            startCamera(false);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_camera, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (cameraRenderer != null) {
            cameraRenderer.stop();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_share) {
            // With no picture path, nothing is shared, yet the item is still reported as handled.
            if (imagePath != null && !imagePath.isEmpty()) {
                try {
                    Uri uri = Uri.parse(imagePath);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // The URI is also set as clip data together with the read-grant flag, so the
                    // receiving app gets temporary read access to it.
                    share.setClipData(ClipData.newRawUri(null, uri));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, getString(R.string.share)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Unable share image\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            return true;
        } else if (id == R.id.action_picture_alternative) {
            // Checkable menu items do not toggle themselves, so the state is flipped here and
            // stored. onPrepareOptionsMenu reads it back to restore the check mark.
            item.setChecked(!item.isChecked());
            PreferenceStore.putBoolean(getApplicationContext(), "e709610a-d5c4-4936-9e8d-bb7fbe4fb7a8", item.isChecked());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        boolean prefPictureAlternative = PreferenceStore.getBoolean(getApplicationContext(), "e709610a-d5c4-4936-9e8d-bb7fbe4fb7a8");
        menu.findItem(R.id.action_picture_alternative).setChecked(prefPictureAlternative);
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (cameraRenderer != null && !this.cameraStarted) {
            this.cameraRenderer.start();
        }

        this.cameraStarted = true;
    }
}
